/*
 * Lists the PaidNotes node of the Firebase Realtime Database vertically, each row showing a title,
 * description, admin name, admin image and main image. plusmemberpage opens it when the
 * subscription is already owned. A FirebaseRecyclerAdapter, started in onStart and stopped in
 * onStop, binds premium_database objects to NotesViewHolder. Tapping a row hands its url to
 * webbrowserpage under the extra key id.
 */
package com.dramevia.dev.netraacademy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

public class premiumstarpage extends AppCompatActivity {

    private DatabaseReference databaseReference;
    private RecyclerView recyclerView;
    private FirebaseRecyclerAdapter<premium_database, NotesViewHolder> mPeopleRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premiumstarpage);


        setTitle("PaidNotes");
        // keepSynced keeps PaidNotes cached on the device; the rows themselves come from the
        // key-ordered query below, which is built on a separate reference to the same node.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("PaidNotes");
        databaseReference.keepSynced(true);

        recyclerView = findViewById(R.id.myRecycleView);
        Query personsQuery = FirebaseDatabase.getInstance().getReference().child("PaidNotes").orderByKey();

        // setHasFixedSize(true) tells the RecyclerView that changes to its items do not change its
        // own size, so it can skip resizing itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Each child of PaidNotes is mapped onto premium_database, whose properties must match the
        // five getters used when binding.
        FirebaseRecyclerOptions personsOptions = new FirebaseRecyclerOptions.Builder<premium_database>()
                .setQuery(personsQuery, premium_database.class)
                .build();

        mPeopleRVAdapter=new FirebaseRecyclerAdapter<premium_database, NotesViewHolder>(personsOptions) {

            @Override
            protected void onBindViewHolder(NotesViewHolder personsViewHolder, int position, final premium_database persons) {

                personsViewHolder.setTitle(persons.getTitle());
                personsViewHolder.setDesc(persons.getDesc());
                personsViewHolder.setAdminname(persons.getAdminname());
                personsViewHolder.setAdminimage(getBaseContext(), persons.getAdminimage());
                personsViewHolder.setImage(getBaseContext(), persons.getImage());
                personsViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url=persons.getUrl();
                        // The extra key id must match the key webbrowserpage reads.
                        Intent intent=new Intent(premiumstarpage.this.getApplicationContext(),webbrowserpage.class);
                        intent.putExtra("id",url);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.premiumstar_row, parent, false);

                return new NotesViewHolder(view);
            }
        };
        recyclerView.setAdapter(mPeopleRVAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
    }

    /**
     * Each setter finds its view by id on every call, so premiumstar_row must contain post_title,
     * post_desc, post_adminname, post_adminimage and post_image.
     */
    public static class NotesViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public NotesViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public void setAdminname(String adminname) {
            TextView post_adminname = mView.findViewById(R.id.post_adminname);
            post_adminname.setText(adminname);
        }

        public void setAdminimage(Context ctx, String adminimage) {
            ImageView post_adminimage = mView.findViewById(R.id.post_adminimage);
            Picasso.with(ctx).load(adminimage).into(post_adminimage);
        }

        public void setTitle(String title) {
            TextView post_title = mView.findViewById(R.id.post_title);
            post_title.setText(title);

        }

        public void setDesc(String desc) {
            TextView post_desc = mView.findViewById(R.id.post_desc);
            post_desc.setText(desc);

        }

        public void setImage(Context ctx, String image) {
            ImageView post_image = mView.findViewById(R.id.post_image);
            Picasso.with(ctx).load(image).into(post_image);
        }
    }
}

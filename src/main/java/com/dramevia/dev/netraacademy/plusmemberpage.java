/*
 * Screen that sells a subscription and lists three Firebase Realtime Database nodes, Heroes,
 * Leadership and Notes, each in its own RecyclerView. onCreate wires the buy button to the Play
 * Billing flow and opens the billing connection. It then builds one FirebaseRecyclerAdapter per
 * node, and tapping any row passes that row's url to webbrowserpage under the extra key id.
 * onStart and onStop start and stop all three adapters together, so the adapters must already
 * exist when onStart runs. Purchase results come back asynchronously through onPurchasesUpdated,
 * which this activity receives because it registers itself as the billing listener.
 */
package com.dramevia.dev.netraacademy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the billing client plus, for each of the three nodes, a database reference, a list view
 * and an adapter; the fields ending in 3 belong to Leadership and those ending in 4 belong to
 * Notes.
 */
public class plusmemberpage extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * The same product id is used to query details, to launch the purchase and, in handlePurchase,
     * to match returned purchases, so all three uses stay in step through this one field.
     */
    String ITEM = "plusmember";
    private DatabaseReference databaseReference;
    private DatabaseReference databaseReference3;
    private DatabaseReference databaseReference4;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView3;
    private RecyclerView recyclerView4;
    private FirebaseRecyclerAdapter<heroes_database, NewsViewHolder> mPeopleRVAdapter;
    private FirebaseRecyclerAdapter<home_database_book, leadershipViewHolder> mPeopleRVAdapter3;
    private FirebaseRecyclerAdapter<home_database_book, NotesViewHolder> mPeopleRVAdapter4;
    /**
     * Assigned further down in onCreate; the buy button's listener reads it only when tapped, by
     * which time it is set.
     */
    BillingClient billingClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plusmemberpage);
        Button button = findViewById(R.id.buy);
        // The handler reads billingClient at click time rather than now, which is why building the
        // client after this listener is registered still works.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched as a subscription (SUBS) for ITEM, matching the type used in the detail
                // query below.
                BillingFlowParams billingFlowParams=BillingFlowParams.newBuilder().setSku(ITEM)
                        .setType(BillingClient.SkuType.SUBS).build();
                // No result is returned here: Play Billing reports the outcome to
                // onPurchasesUpdated, because this activity is set as the listener when the client
                // is built.
                billingClient.launchBillingFlow(plusmemberpage.this,billingFlowParams);
            }
        });


        // setListener(this) routes every purchase update for this client to onPurchasesUpdated.
        billingClient=BillingClient.newBuilder(plusmemberpage.this).setListener(plusmemberpage.this).build();
        // startConnection returns at once; the setup outcome arrives later in
        // onBillingSetupFinished.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode==BillingClient.BillingResponse.OK){
                    Toast.makeText(plusmemberpage.this, "Get Premimum", Toast.LENGTH_SHORT).cancel();
                }
                else {
                    Toast.makeText(plusmemberpage.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

                Toast.makeText(plusmemberpage.this, "Disconnected", Toast.LENGTH_SHORT).show();

            }
        });


        // The detail query asks for just the one product id, typed as a subscription like the
        // purchase flow.
        List<String> stringArrayList=new ArrayList<>();
        stringArrayList.add(ITEM);

        SkuDetailsParams.Builder skuParamsBuilder = SkuDetailsParams.newBuilder();
        skuParamsBuilder.setSkusList(stringArrayList).setType(BillingClient.SkuType.SUBS);

        // Answered asynchronously; a null list or a non-OK code is ignored.
        billingClient.querySkuDetailsAsync(skuParamsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (skuDetailsList!=null && responseCode==BillingClient.BillingResponse.OK){
                    for (SkuDetails skuDetails: skuDetailsList){
                        skuDetails.getPrice();
                    }
                }
            }
        });


        // Each setTitle replaces the previous one, so after the Leadership and Notes calls below
        // the screen ends up titled Notes.
        setTitle("Heroes");
        // keepSynced(true) makes the client keep this node cached and updated locally even while
        // no adapter is listening.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Heroes");
        databaseReference.keepSynced(true);

        recyclerView = findViewById(R.id.myRecycleView);
        // A separate reference to the same node; this key-ordered query, not databaseReference, is
        // what feeds the adapter, so rows appear sorted by child key.
        Query personsQuery = FirebaseDatabase.getInstance().getReference().child("Heroes").orderByKey();

        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Each child of Heroes is mapped onto heroes_database, so its stored fields must match the
        // properties read in onBindViewHolder.
        FirebaseRecyclerOptions personsOptions = new FirebaseRecyclerOptions.Builder<heroes_database>()
                .setQuery(personsQuery, heroes_database.class)
                .build();

        mPeopleRVAdapter = new FirebaseRecyclerAdapter<heroes_database, NewsViewHolder>(personsOptions) {

            @Override
            protected void onBindViewHolder(NewsViewHolder personsViewHolder, int position, final heroes_database persons) {

                personsViewHolder.setImage(getBaseContext(), persons.getImage());
                personsViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The url is read at tap time and sent under the extra key id, which
                        // webbrowserpage reads back with getString and loads.
                        String url = persons.getUrl();

                        Intent intent = new Intent(plusmemberpage.this.getApplicationContext(), webbrowserpage.class);
                        intent.putExtra("id", url);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.herocard_row, parent, false);

                return new NewsViewHolder(view);
            }
        };
        recyclerView.setAdapter(mPeopleRVAdapter);


        // Same setup as the Heroes list, but for the Leadership node, mapped onto
        // home_database_book and shown horizontally.
        setTitle("Leadership");
        databaseReference3 = FirebaseDatabase.getInstance().getReference().child("Leadership");
        databaseReference3.keepSynced(true);

        recyclerView3 = findViewById(R.id.myRecycleView2);
        Query personsQuery3 = FirebaseDatabase.getInstance().getReference().child("Leadership").orderByKey();

        recyclerView3.hasFixedSize();
        recyclerView3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        FirebaseRecyclerOptions personsOptions3 = new FirebaseRecyclerOptions.Builder<home_database_book>()
                .setQuery(personsQuery3, home_database_book.class)
                .build();

        mPeopleRVAdapter3 = new FirebaseRecyclerAdapter<home_database_book, leadershipViewHolder>(personsOptions3) {

            @Override
            protected void onBindViewHolder(leadershipViewHolder personsViewHolder, int position, final home_database_book persons) {

                personsViewHolder.setTitle(persons.getTitle());
                personsViewHolder.setDesc(persons.getDesc());
                personsViewHolder.setImage(getBaseContext(), persons.getImage());
                personsViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = persons.getUrl();

                        Intent intent = new Intent(plusmemberpage.this.getApplicationContext(), webbrowserpage.class);
                        intent.putExtra("id", url);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public leadershipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leadership_row, parent, false);

                return new leadershipViewHolder(view);
            }
        };
        recyclerView3.setAdapter(mPeopleRVAdapter3);


        // Notes uses the same home_database_book model as Leadership, but lays rows out vertically
        // with home_book_row.
        setTitle("Notes");
        databaseReference4 = FirebaseDatabase.getInstance().getReference().child("Notes");
        databaseReference4.keepSynced(true);

        recyclerView4 = findViewById(R.id.myRecycleView4);
        Query personsQuery4 = FirebaseDatabase.getInstance().getReference().child("Notes").orderByKey();

        recyclerView4.hasFixedSize();
        recyclerView4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        FirebaseRecyclerOptions personsOptions4 = new FirebaseRecyclerOptions.Builder<home_database_book>()
                .setQuery(personsQuery4, home_database_book.class)
                .build();

        mPeopleRVAdapter4 = new FirebaseRecyclerAdapter<home_database_book, NotesViewHolder>(personsOptions4) {

            @Override
            protected void onBindViewHolder(NotesViewHolder personsViewHolder, int position, final home_database_book persons) {

                personsViewHolder.setTitle(persons.getTitle());
                personsViewHolder.setDesc(persons.getDesc());
                personsViewHolder.setImage(getBaseContext(), persons.getImage());
                personsViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = persons.getUrl();

                        Intent intent = new Intent(plusmemberpage.this.getApplicationContext(), webbrowserpage.class);
                        intent.putExtra("id", url);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_book_row, parent, false);

                return new NotesViewHolder(view);
            }
        };
        recyclerView4.setAdapter(mPeopleRVAdapter4);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPeopleRVAdapter.startListening();
        mPeopleRVAdapter3.startListening();
        mPeopleRVAdapter4.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
        mPeopleRVAdapter3.stopListening();
        mPeopleRVAdapter4.stopListening();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        if (purchases!=null && responseCode==BillingClient.BillingResponse.OK){
            for (Purchase purchase: purchases){
                handlePurchase(purchase);
            }
        }
        else if (responseCode==BillingClient.BillingResponse.USER_CANCELED){
            Toast.makeText(this, "You Cancelled The Process", Toast.LENGTH_LONG).show();
        }
        else if (responseCode==BillingClient.BillingResponse.ITEM_ALREADY_OWNED){
            // A user who already owns the subscription is sent straight to the paid notes screen
            // instead of buying again.
            startActivity((new Intent(plusmemberpage.this, premiumstarpage.class)));
        }
    }

    /**
     * Only a purchase whose sku equals ITEM shows the welcome toast; other skus are ignored, and
     * no screen is opened from here.
     */
    private void handlePurchase(Purchase purchase) {

        if (ITEM.equals(purchase.getSku())){
            Toast.makeText(this, "Welcome Netra History", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the row root in mView; setImage looks up post_image inside it on each call, and
     * Picasso fetches the url into it asynchronously.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }


        public void setImage(Context ctx, String image) {
            ImageView post_image = mView.findViewById(R.id.post_image);
            Picasso.with(ctx).load(image).into(post_image);
        }

    }

    /**
     * Same pattern with two extra text views; the inflated row must contain post_title, post_desc
     * and post_image, because each setter looks its view up by id on every call.
     */
    public static class leadershipViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public leadershipViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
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

    /**
     * Identical to leadershipViewHolder but used with home_book_row, so that layout must carry the
     * same three ids.
     */
    public static class NotesViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public NotesViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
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

/*
 * Screen that sells a one-time in-app product and shows the Polity node of the Firebase Realtime
 * Database as a horizontal strip of images. onCreate wires the buy button to the Play Billing
 * flow, opens the billing connection, queries product details and builds the adapter, which
 * onStart and onStop then start and stop. Purchase outcomes arrive in onPurchasesUpdated, and a
 * product the user already owns leads to premium_polity.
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

public class politicalpage extends AppCompatActivity implements PurchasesUpdatedListener {

    Button button;
    private DatabaseReference databaseReference;
    private RecyclerView recyclerView;
    /**
     * Product id used for the detail query, the purchase flow and matching purchases; it is bought
     * as INAPP, not as a subscription.
     */
    String ITEM="netrapolitynotes";
    private FirebaseRecyclerAdapter<historypage_database, NewsViewHolder> mPeopleRVAdapter;
    BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politicalpage);


        Button button=findViewById(R.id.buy);
        // billingClient is read when the button is tapped, after onCreate has assigned it further
        // down.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The INAPP type here must match the type used in the detail query for the same
                // id.
                BillingFlowParams billingFlowParams=BillingFlowParams.newBuilder().setSku(ITEM)
                        .setType(BillingClient.SkuType.INAPP).build();
                billingClient.launchBillingFlow(politicalpage.this,billingFlowParams);
            }
        });



        // Registering this activity as the listener makes Play Billing deliver purchase results to
        // onPurchasesUpdated.
        billingClient=BillingClient.newBuilder(politicalpage.this).setListener(politicalpage.this).build();
        // Connection setup is asynchronous; its outcome is only reported through the toasts in
        // this callback.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode==BillingClient.BillingResponse.OK){
                    Toast.makeText(politicalpage.this, "Get Premimum", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(politicalpage.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

                Toast.makeText(politicalpage.this, "Disconnected", Toast.LENGTH_SHORT).show();

            }
        });



        List<String> stringArrayList=new ArrayList<>();
        stringArrayList.add(ITEM);

        SkuDetailsParams.Builder skuParamsBuilder = SkuDetailsParams.newBuilder();
        // Requests details for this single id; the callback ignores a null list or a non-OK code.
        skuParamsBuilder.setSkusList(stringArrayList).setType(BillingClient.SkuType.INAPP);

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







        setTitle("Polity");
        // keepSynced keeps the Polity node cached locally; the adapter itself is fed by the
        // key-ordered query built on a second reference below.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Polity");
        databaseReference.keepSynced(true);

        recyclerView = findViewById(R.id.myRecycleView);
        Query personsQuery = FirebaseDatabase.getInstance().getReference().child("Polity").orderByKey();

        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Each child of Polity becomes a historypage_database object, of which only the image is
        // used.
        FirebaseRecyclerOptions personsOptions = new FirebaseRecyclerOptions.Builder<historypage_database>()
                .setQuery(personsQuery, historypage_database.class)
                .build();

        mPeopleRVAdapter=new FirebaseRecyclerAdapter<historypage_database, NewsViewHolder>(personsOptions) {

            @Override
            protected void onBindViewHolder(NewsViewHolder personsViewHolder, int position,final historypage_database persons) {

                personsViewHolder.setImage(getBaseContext(), persons.getImage());

            }

            @Override
            public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without attaching (false), since the RecyclerView adds the row itself.
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_image_row,parent,false);

                return new NewsViewHolder(view);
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
            startActivity((new Intent(politicalpage.this, premium_polity.class)));
        }
    }

    private void handlePurchase(Purchase purchase) {

        if (ITEM.equals(purchase.getSku())){
            Toast.makeText(this, "Welcome Netra Polity", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Holds the row root; setImage finds post_image in it on each call and lets Picasso load the
     * url asynchronously.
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
}

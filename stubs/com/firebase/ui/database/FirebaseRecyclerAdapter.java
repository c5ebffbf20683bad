// Stand-in for FirebaseUI's FirebaseRecyclerAdapter, which no registry here serves: on
// startListening() it reads the query's children, fills the model class from each (the no-arg
// constructor, then each value through its public field) and binds them.
package com.firebase.ui.database;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirebaseRecyclerOptions<T> options;
    private final List<T> models = new ArrayList<>();

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        models.clear();
        // Reads the children once at this call, whereas FirebaseUI listens and keeps the rows
        // updated as the data changes.
        for (Object child : options.query.getChildren()) {
            models.add(toModel((JSONObject) child));
        }
        notifyDataSetChanged();
    }

    public void stopListening() {
        models.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, models.get(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    private T toModel(JSONObject values) {
        try {
            T model = options.modelClass.getConstructor().newInstance();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                set(model, key, values.get(key));
            }
            return model;
        } catch (Exception e) {
            throw new IllegalStateException("Can't make a " + options.modelClass.getName() + " of " + values, e);
        }
    }

    private void set(T model, String key, Object value) throws Exception {
        try {
            options.modelClass.getField(key).set(model, value);
        } catch (NoSuchFieldException e) {
            // Firebase passes over a value that the class has no place for.
        }
    }
}

// Stand-in for SimpleNoSQL (com.colintmiller.simplenosql): a small synchronous store with one
// SharedPreferences file per bucket ("simplenosql_" + bucket), key = entity id, value = Gson JSON.
// As in the library, retrieval results reach their callback later, on the main thread.
package com.colintmiller.simplenosql;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NoSQL {

    private static final Gson GSON = new Gson();
    private final Context context;

    private NoSQL(Context context) {
        this.context = context;
    }

    public static NoSQL with(Context context) {
        return new NoSQL(context);
    }

    /**
     * The size argument only sized the real library's thread pool; it is ignored here.
     */
    public static NoSQL with(Context context, int size) {
        return new NoSQL(context);
    }

    public <T> QueryBuilder<T> using(Class<T> clazz) {
        return new QueryBuilder<>(context, clazz);
    }

    private static SharedPreferences bucket(Context context, String bucketId) {
        return context.getSharedPreferences("simplenosql_" + bucketId, Context.MODE_PRIVATE);
    }

    public static class QueryBuilder<T> {

        private final Context context;
        private final Class<T> clazz;
        private String bucketId;

        private QueryBuilder(Context context, Class<T> clazz) {
            this.context = context;
            this.clazz = clazz;
        }

        public QueryBuilder<T> bucketId(String bucketId) {
            this.bucketId = bucketId;
            return this;
        }

        /**
         * Reads the bucket now and posts a new list, ordered by ascending id, to the callback on
         * the main thread.
         */
        public void retrieve(final RetrievalCallback<T> callback) {
            final List<NoSQLEntity<T>> results = new ArrayList<>();
            // The bucket is read here, on the calling thread, while the library runs the query on
            // its worker threads; in this stub only the callback is deferred.
            Map<String, ?> stored = new TreeMap<>(bucket(context, bucketId).getAll());
            for (Map.Entry<String, ?> entry : stored.entrySet()) {
                NoSQLEntity<T> entity = new NoSQLEntity<>(bucketId, entry.getKey());
                entity.setData(GSON.fromJson((String) entry.getValue(), clazz));
                results.add(entity);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.retrievedResults(results);
                }
            });
        }

        /**
         * Removes the whole bucket.
         */
        public void delete() {
            bucket(context, bucketId).edit().clear().commit();
        }

        /**
         * Stores into the entity's own bucket, replacing any entity with the same id.
         */
        public void save(NoSQLEntity<T> entity) {
            bucket(context, entity.getBucket()).edit()
                    .putString(entity.getId(), GSON.toJson(entity.getData()))
                    .commit();
        }
    }
}

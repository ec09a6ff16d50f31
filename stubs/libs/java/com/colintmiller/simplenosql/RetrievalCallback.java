// Stand-in for SimpleNoSQL (com.colintmiller.simplenosql): receives the entities of a bucket.
package com.colintmiller.simplenosql;

import java.util.List;

public interface RetrievalCallback<T> {

    void retrievedResults(List<NoSQLEntity<T>> entities);
}

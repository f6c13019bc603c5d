// Stand-in for Firestore's Mutation: not served here.
package mutation;

import model.DocumentKey;

public class Mutation {
    public final DocumentKey key;

    public Mutation(DocumentKey key) {
        this.key = key;
    }
}

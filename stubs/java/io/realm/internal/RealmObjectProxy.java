// Stand-in for Realm (io.realm): the interface of generated proxy subclasses. This in-memory
// store makes no proxies, so stored objects are plain instances of the model class.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

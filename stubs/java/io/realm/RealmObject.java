package io.realm;

/**
 * Stand-in for the object store's base class (see Realm): a plain object kept by the store.
 */
public abstract class RealmObject {
}

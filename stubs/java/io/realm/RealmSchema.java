// Stand-in for Realm (io.realm): the schema handed to a migration; this store keeps no schema.
package io.realm;

public class RealmSchema {
    RealmSchema() {
    }
}

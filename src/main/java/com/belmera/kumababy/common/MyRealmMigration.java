/*
 * Realm migration callback that logs the old schema version and fetches the schema without
 * altering any class or field.
 */
package com.belmera.kumababy.common;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Realm 版本更新类
 */
public class MyRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long REALM_old_Verson, long REALM_Verson) {
        Log.e("Migration","REALM_old_Verson:"+REALM_old_Verson);
        realm.getSchema();
    }
}

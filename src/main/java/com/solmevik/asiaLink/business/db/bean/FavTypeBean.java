/*
 * Realm row for one favourite group, keyed by a random UUID that addFavTypeInfo assigns. Groups
 * are listed by ascending orderBy, and deleting a group also deletes the FavBean rows whose typeId
 * equals its id.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A favourite group of a member; orderBy keeps the order the user gave the groups.
 */
public class FavTypeBean extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;
    private String memberId;
    /**
     * Set to the group count when the group is added, and to its list index when the order is
     * saved.
     */
    private int orderBy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }
}

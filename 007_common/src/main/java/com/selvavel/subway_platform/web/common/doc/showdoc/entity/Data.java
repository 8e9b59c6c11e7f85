/*
 * Holds an item record whose fields map to the JSON keys named in the fastjson JSONField
 * annotations, so it can be read from or written as that JSON. Identifiers, the archive flag and
 * the unread count are kept as strings, two category ids and the item type as ints, the menu as a
 * nested Menu object, and login and permission flags as booleans. Plain getters and setters expose
 * each field with no further logic.
 */
package com.selvavel.subway_platform.web.common.doc.showdoc.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class Data {
    @JSONField(name = "item_id")
    private String itemId;
    @JSONField(name = "item_domain")
    private String itemDomain;
    @JSONField(name = "is_archived")
    private String isArchived;
    @JSONField(name = "item_name")
    private String itemName;
    @JSONField(name = "default_page_id")
    private String defaultPageId;
    /**
     * The Java name spells out Two while the JSON key keeps the digit; the neighbouring category
     * fields keep the digit in both.
     */
    @JSONField(name = "default_cat_id2")
    private int defaultCatIdTwo;
    @JSONField(name = "default_cat_id3")
    private int defaultCatId3;
    /**
     * Unlike the two category ids above, this one is a String.
     */
    @JSONField(name = "default_cat_id4")
    private String defaultCatId4;
    @JSONField(name = "unread_count")
    private String unreadCount;
    @JSONField(name = "item_type")
    private int itemType;
    @JSONField(name = "menu")
    private Menu menu;
    /**
     * The accessors for this field are isLogin and setLogin, so the setter drops the is prefix.
     */
    @JSONField(name = "is_login")
    private boolean isLogin;
    /**
     * These two JSON keys start with a capital letter, unlike the snake_case keys above.
     */
    @JSONField(name = "ItemPermn")
    private boolean itemPermn;
    @JSONField(name = "ItemCreator")
    private boolean itemCreator;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemDomain() {
        return itemDomain;
    }

    public void setItemDomain(String itemDomain) {
        this.itemDomain = itemDomain;
    }

    public String getIsArchived() {
        return isArchived;
    }

    public void setIsArchived(String isArchived) {
        this.isArchived = isArchived;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDefaultPageId() {
        return defaultPageId;
    }

    public void setDefaultPageId(String defaultPageId) {
        this.defaultPageId = defaultPageId;
    }

    public int getDefaultCatIdTwo() {
        return defaultCatIdTwo;
    }

    public void setDefaultCatIdTwo(int defaultCatIdTwo) {
        this.defaultCatIdTwo = defaultCatIdTwo;
    }

    public int getDefaultCatId3() {
        return defaultCatId3;
    }

    public void setDefaultCatId3(int defaultCatId3) {
        this.defaultCatId3 = defaultCatId3;
    }

    public String getDefaultCatId4() {
        return defaultCatId4;
    }

    public void setDefaultCatId4(String defaultCatId4) {
        this.defaultCatId4 = defaultCatId4;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isItemPermn() {
        return itemPermn;
    }

    public void setItemPermn(boolean itemPermn) {
        this.itemPermn = itemPermn;
    }

    public boolean isItemCreator() {
        return itemCreator;
    }

    public void setItemCreator(boolean itemCreator) {
        this.itemCreator = itemCreator;
    }
}

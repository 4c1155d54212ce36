package com.game.app.model;

/** 同CallContact, ContactManager.allContacts中存放的条目 */
public class ContactInfo extends ContactItem {
}

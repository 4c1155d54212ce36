package com.game.app.model;

/** 同CallContact */
public class ContactItem extends CallContact {
}

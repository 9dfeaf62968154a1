package com.dorberio.conversationslist;

/** The list of hidden chats. */
public class HideFrag extends ConversationsFragment {
}

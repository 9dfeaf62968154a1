package com.talnonor.gold;

import com.dorberio.conversationslist.ConversationsFragment;

/**
 * Empty subclass that inherits all behaviour from ConversationsFragment unchanged.
 */
public class Hilt_GroupFragment extends ConversationsFragment {}

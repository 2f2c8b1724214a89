package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

/**
 * Helper the home screens keep for the promoted-apps catalog; they only construct it.
 */
public class JsonHelper {
}

package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's share-result entity; it carries nothing.
 */
public class SocializeEntity {
}

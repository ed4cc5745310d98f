package com.youku.planet.api.community.data;

/**
 * Role a user holds in a fandom, as the server sends it; passed on to the user home links.
 */
public class MemberRolePO {
}

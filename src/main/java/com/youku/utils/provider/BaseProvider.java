package com.youku.utils.provider;

/**
 * Base of the device-facts providers that TimeUtils loads in its static block.
 */
public abstract class BaseProvider {
}

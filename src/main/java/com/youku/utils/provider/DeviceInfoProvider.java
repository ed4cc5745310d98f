/*
 * Empty subclass of BaseProvider, declaring no fields or methods of its own.
 */
package com.youku.utils.provider;

public class DeviceInfoProvider extends BaseProvider {
}

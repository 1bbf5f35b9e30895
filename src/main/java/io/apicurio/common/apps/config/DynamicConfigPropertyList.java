/*
 * Holds the list of property definitions given to the constructor. The getter returns that same
 * list object, so its order and any later changes come from the caller.
 */
package io.apicurio.common.apps.config;

import java.util.List;

/**
 * The dynamic configuration properties the application defines, in their order.
 */
public class DynamicConfigPropertyList {

    private final List<DynamicConfigPropertyDef> dynamicConfigProperties;

    public DynamicConfigPropertyList(List<DynamicConfigPropertyDef> dynamicConfigProperties) {
        this.dynamicConfigProperties = dynamicConfigProperties;
    }

    public List<DynamicConfigPropertyDef> getDynamicConfigProperties() {
        return dynamicConfigProperties;
    }
}

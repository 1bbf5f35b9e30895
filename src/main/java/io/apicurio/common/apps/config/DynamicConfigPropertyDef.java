/*
 * Mutable bean describing one dynamic configuration property: its name, display label,
 * description, default value as a string, value type, and the names it requires. Every field
 * starts as null and is set through the setters, with no validation.
 */
package io.apicurio.common.apps.config;

/**
 * The definition of one dynamic configuration property.
 */
public class DynamicConfigPropertyDef {

    private String name;
    private String label;
    private String description;
    private String defaultValue;
    private Class<?> type;
    /**
     * Stored and returned as the same array without copying, so changes made through either side
     * are shared.
     */
    private String[] requires;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }

    public String[] getRequires() {
        return requires;
    }

    public void setRequires(String[] requires) {
        this.requires = requires;
    }
}

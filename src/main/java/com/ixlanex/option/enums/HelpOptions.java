package com.ixlanex.option.enums;

/**
 * The option lists the server serves under options/…; toString gives the path segment (e.g.
 * "countries"), and getOption turns that text back into the constant.
 */
public enum HelpOptions {
    COUNTRIES("countries"),
    NATIONALITIES("nationalities"),
    VEHICLES("vehicles"),
    DRIVER_GENERAL("driver-general"),
    DRIVER_RIDE("driver-ride"),
    DRIVER_CANCELLATION_REASONS("driver-cancellation-reasons");

    private final String path;

    HelpOptions(String path) {
        this.path = path;
    }

    /**
     * The constant whose text is the given one; null for null or an unknown text.
     */
    public static HelpOptions getOption(String path) {
        for (HelpOptions option : values())
            if (option.path.equals(path))
                return option;
        return null;
    }

    @Override
    public String toString() {
        return path;
    }
}

// Stand-in for the caller-ID SDK's number lookup result (com.calldorado.data.Search). There is no
// lookup server, so a result only carries what the phone itself knows (number, contact name).
package com.calldorado.data;

public class Search {

    private final String name;
    private final String phoneNumber;
    private final String formattedNumber;
    private final boolean spam;
    private final boolean manualSearch;

    public Search(String name, String phoneNumber, String formattedNumber, boolean spam, boolean manualSearch) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.formattedNumber = formattedNumber;
        this.spam = spam;
        this.manualSearch = manualSearch;
    }

    public boolean isManualSearch() {
        return manualSearch;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public boolean isSpam() {
        return spam;
    }

    /** The search's result item, or null when it found nothing (no name). */
    public static Search getItem(Search search) {
        return search.name != null ? search : null;
    }

    @Override
    public String toString() {
        return "Search{name=" + name + ", number=" + phoneNumber + ", spam=" + spam + ", manual=" + manualSearch + "}";
    }
}

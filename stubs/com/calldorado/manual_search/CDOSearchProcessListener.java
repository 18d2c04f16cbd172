// Stand-in for the caller-ID SDK's manual search callback (com.calldorado.manual_search.CDOSearchProcessListener).
package com.calldorado.manual_search;

public interface CDOSearchProcessListener {

    void onSearchSuccess();

    void onSearchFailed(String error);

    void onSearchSent();
}

/*
 * Stand-in for BluetoothKit's client: a radio. The devices in range (their address and
 * advertisement) are its state, set by addNearby/removeNearby; a search reports each of them
 * on the main looper and stops when the request's duration is over.
 */
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

public class BluetoothClient {
    private static final List<SearchResult> NEARBY = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchResponse searching;

    public BluetoothClient(Context context) {
    }

    /** a device advertising in range */
    public static void addNearby(String address, byte[] scanRecord) {
        NEARBY.add(new SearchResult(address, scanRecord));
    }

    public static void clearNearby() {
        NEARBY.clear();
    }

    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        searching = response;
        response.onSearchStarted();
        for (final SearchResult result : new ArrayList<>(NEARBY)) {
            handler.post(() -> {
                if (searching == response) {
                    response.onDeviceFounded(result);
                }
            });
        }
        handler.postDelayed(() -> {
            if (searching == response) {
                searching = null;
                response.onSearchStopped();
            }
        }, request.getDuration());
    }

    public void stopSearch() {
        if (searching != null) {
            SearchResponse response = searching;
            searching = null;
            handler.removeCallbacksAndMessages(null);
            response.onSearchCanceled();
        }
    }
}

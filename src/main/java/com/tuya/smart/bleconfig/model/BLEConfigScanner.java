/*
 * Runs a Bluetooth LE search through BluetoothClient and reports each newly seen device to an
 * OnScanListener as a ScanDeviceBean. Found results are handed through RxJava to one named worker
 * thread. There handleScanResult derives an id from the scan record, skips ids already seen and
 * converts the rest. The scanning flag stops a second startScan from starting another search until
 * the current one stops, is canceled or stopScan is called. Seen ids persist across scans until
 * clearScannedIds is called, so a device reported once is not reported again in a later scan.
 */
package com.tuya.smart.bleconfig.model;

import android.annotation.TargetApi;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import unnamed.AppContextHolder;
import unnamed.AdDataParser;
import unnamed.DeviceBeanConverter;

@TargetApi(18)
public class BLEConfigScanner {


    public interface OnScanListener {
        void onDeviceFound(ScanDeviceBean bean);

        void onSearchStopped2();
    }

    private OnScanListener scanListener;

    private boolean scanning = false;

    /**
     * 扫描设备列表
     */
    private List<String> scannedIds;

    /**
     * Search length in milliseconds: 1000 * 90 = 90000, which is 90 seconds. The field is static,
     * so a change affects every instance, and it is read each time a request is built.
     */
    protected static int scanTimeout = 1000 * 90;

    private DeviceBeanConverter beanConverter;

    private BluetoothClient bluetoothClient = null;
    /**
     * Each scanner gets one thread. Because every result runs on it, scannedIds and the converter
     * handle one result at a time, and onDeviceFound is called on this thread.
     */
    private Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "bleConfigThread");
        }
    }));

    public BLEConfigScanner() {
        this.bluetoothClient = new BluetoothClient(AppContextHolder.getContext());
        this.scannedIds = new ArrayList<>();
        this.beanConverter = new DeviceBeanConverter();
    }

    private static String extractId(byte[] scanRecord) {

        byte[] extracted = AdDataParser.getAdField(255, scanRecord);
        // Uses the manufacturer field (type 255) when the record has one, and the whole scan
        // record otherwise. A null record yields a null id, which the caller drops.
        byte[] dest = extracted != null ? extracted : scanRecord;

        return dest != null ? ByteUtils.byteToString(dest) : null;
    }

    public void setOnScanListener(OnScanListener l) {

        scanListener = l;
    }

    private SearchRequest buildSearchRequest() {

        return new SearchRequest.Builder().searchBluetoothLeDevice(scanTimeout).build();
    }


    private void handleScanResult(SearchResult result) {

        String id = extractId(result.scanRecord);
        if (id == null || scannedIds.contains(id)) {
            return;
        }

        // The id is marked as seen before conversion, so a result that the converter turns into
        // null is never retried for that id.
        scannedIds.add(id);

        ScanDeviceBean extraInfo = this.beanConverter.convert(result);

        if (extraInfo != null && scanListener != null) {
            Log.i("scan:ConfigScanner", "onDeviceFoundedDeal: address = " + result.getAddress() + " ,id = " + id);
            scanListener.onDeviceFound(extraInfo);
        }
    }

    public void startScan() {

        L.d("scan:ConfigScanner", "start scan ... mIsScanning " + scanning);
        if (scanning)
            return;

        // Set before the search call, so a repeated startScan returns at once even before
        // onSearchStarted arrives.
        scanning = true;

        bluetoothClient.search(buildSearchRequest(), new SearchResponse() {

            @Override
            public void onSearchStarted() {
                Log.d("scan:ConfigScanner", "onSearchStarted() called");
                scanning = true;
            }

            @Override
            public void onDeviceFounded(final SearchResult result) {

                Observable.just(result).observeOn(scheduler).subscribe(new Consumer<SearchResult>() {
                    @Override
                    public void accept(SearchResult searchResult) throws Exception {
                        handleScanResult(searchResult);
                    }
                });
            }

            @Override
            public void onSearchStopped() {

                L.d("scan:ConfigScanner", "scan .... onSearchStopped..");
                // Only a normal stop notifies the listener; onSearchCanceled below just clears the
                // flag.
                scanning = false;
                if (scanListener != null) {
                    scanListener.onSearchStopped2();
                }
            }

            @Override
            public void onSearchCanceled() {
                L.d("scan:ConfigScanner", "scan .... onSearchCanceled..");
                scanning = false;
            }
        });
    }


    public void stopScan() {

        if (scanning) {
            // Cleared here instead of waiting for a callback, so startScan can run again right
            // away.
            scanning = false;
            bluetoothClient.stopSearch();
        }
    }

    public void clearScannedIds() {
        scannedIds.clear();
    }
}

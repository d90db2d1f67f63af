/*
 * Keeps the loaded PrayerRequest list in the requests field so a row position maps straight to its
 * request. loadRequests rebuilds that list and a new SimpleAdapter after the view is created,
 * after each save and after each confirmed delete. Unlike the notes screen, requests are added in
 * place through a dialog holding a bare EditText and cannot be edited later; a tap does nothing,
 * as only the long-press listener is set.
 */
package com.dortera.theholybible_malayalam.PrayerRequest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dortera.theholybible_malayalam.R;
import com.dortera.theholybible_malayalam.Utils.DatabaseHelper;
import com.dortera.theholybible_malayalam.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's prayer requests, newest first, kept in the app's database. The add action asks
 * for a request in a dialog; a long press offers to delete one.
 */
public class PrayerRequestListFragment extends Fragment implements AdapterView.OnItemLongClickListener {

    private ListView listView;
    private DatabaseHelper dbHelper;
    /**
     * Same order as the adapter rows, so a long-press position indexes it directly; replaced on
     * every loadRequests.
     */
    private ArrayList<PrayerRequest> requests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which puts the add action in the bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prayer_request_list, container, false);
        listView = view.findViewById(R.id.listPrayerRequests);
        // Shown instead of the list when there are no requests.
        listView.setEmptyView(view.findViewById(R.id.txtvwPrayerRequestEmpty));
        listView.setOnItemLongClickListener(this);
        // Created once per view and used by the load, save and delete paths below.
        dbHelper = new DatabaseHelper(getActivity().getApplicationContext());
        loadRequests();
        return view;
    }

    private void loadRequests() {
        requests = dbHelper.getPrayerRequestList();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (PrayerRequest request : requests) {
            Map<String, String> row = new HashMap<String, String>();
            // Shown whole, with no cut to a fixed length as the notes list does.
            row.put("request", request.getRequest());
            // The stored yyyyMMddHHmmss text becomes display form through Utils.formatDate.
            row.put("date", Utils.formatDate(request.getCreatedDate()));
            rows.add(row);
        }
        // The request text goes to txtvwPrayerRequest and the date to txtvwPrayerRequestDate, in
        // key order.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.prayer_request_item,
                new String[]{"request", "date"}, new int[]{R.id.txtvwPrayerRequest, R.id.txtvwPrayerRequestDate}));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_add comes from menu_add, the same menu the notes list uses.
        if (item.getItemId() == R.id.action_add) {
            showAddDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAddDialog() {
        // Built fresh for each dialog, so the field always starts empty.
        final EditText edtRequest = new EditText(getActivity());
        edtRequest.setHint(R.string.prayer_request_hint);
        // The negative button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prayer_request)
                .setView(edtRequest)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String request = edtRequest.getText().toString().trim();
                        // A blank or all-space entry is refused with a toast; the positive button
                        // closes the dialog anyway, so nothing is saved.
                        if (request.isEmpty()) {
                            Toast.makeText(getActivity(), R.string.prayer_request_empty_refused, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Dated now in the yyyyMMddHHmmss form that loadRequests formats for
                        // display.
                        dbHelper.insertIntoPrayerRequest(request, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                        // Reloading shows the new request and keeps requests aligned with the
                        // rows.
                        loadRequests();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured final so the confirm callback deletes the request that was pressed.
        final PrayerRequest request = requests.get(position);
        Utils.confirmDelete(getActivity(), request.getRequest(), R.string.prayer_request_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deleted by its database id, then the list is rebuilt so positions match again.
                dbHelper.deletePrayerRequest(request.getId());
                loadRequests();
            }
        });
        // Returning true consumes the long press.
        return true;
    }
}

package com.cylerex.antiwithdraw;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerex.antiwithdraw.dao.RecallMes;
import com.cylerex.antiwithdraw.dao.RecallMesDao;
import com.cylerex.antiwithdraw.query.DaoManager;
import com.cylerex.whatsall.R;
import com.mibetro.common.util.AnalyticsHelper;
import com.mibetro.common.widget.CustomActionBarView;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Lists the saved withdrawn messages, newest first: conversation title, text and time.
 */
public class WithdrawMessageActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_message);
        AnalyticsHelper.logEvent(getIntent().getStringExtra("event_id"));

        ((CustomActionBarView) findViewById(R.id.actionbar_view)).setTitle(getTitle());

        List<RecallMes> messages = DaoManager.getInstance().getDaoSession().getRecallMesDao()
                .queryBuilder().orderDesc(RecallMesDao.Properties.UtcTime).list();
        ListView listView = findViewById(R.id.withdraw_lv);
        listView.setEmptyView(findViewById(R.id.layout_empty_content));
        listView.setAdapter(new ArrayAdapter<RecallMes>(this, R.layout.item_withdraw_message, messages) {
            @Override
            public View getView(int position, @Nullable View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_withdraw_message, parent, false);
                RecallMes message = getItem(position);
                ((TextView) view.findViewById(R.id.name_tv)).setText(message.getTitle());
                ((TextView) view.findViewById(R.id.content_tv)).setText(message.getContent());
                ((TextView) view.findViewById(R.id.time)).setText(formatTime(message.getUtcTime()));
                return view;
            }
        });
    }

    /** "Today 10:15", "Yesterday 10:15", or the short date and the time. */
    private String formatTime(long utcTime) {
        LocalDate date = new LocalDate(utcTime);
        String day;
        if (date.equals(LocalDate.now())) {
            day = getString(R.string.today);
        } else if (date.equals(LocalDate.now().minusDays(1))) {
            day = getString(R.string.yesterday);
        } else {
            day = DateFormat.getDateFormat(this).format(utcTime);
        }
        return day + " " + DateFormat.getTimeFormat(this).format(utcTime);
    }
}

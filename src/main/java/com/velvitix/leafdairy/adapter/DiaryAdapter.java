/*
 * Adapts a list of Diary items to rows built from the layout id given to the constructor. Each row
 * shows the entry's content and creation-time text. getView reuses recycled rows: it inflates only
 * when convertView is null, looks up the two TextViews once, and keeps them in a ViewHolder stored
 * as the row's tag.
 */
package com.velvitix.leafdairy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvitix.leafdairy.R;
import com.velvitix.leafdairy.bvo.Diary;

import java.util.List;

public class DiaryAdapter extends ArrayAdapter<Diary> {

    private int resource;

    class ViewHolder{
        TextView contentView;
        TextView datetimeView;
    }

    public DiaryAdapter(@NonNull Context context, int textViewResourceId,
            @NonNull List<Diary> objects) {
        super(context, textViewResourceId, objects);
        // Stored because getView inflates this layout itself.
        resource = textViewResourceId;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Diary diary = getItem(position);

        ViewHolder viewHolder;

        if(convertView == null){
            // attachToRoot is false because the list adds the row itself; parent only supplies
            // layout params.
            convertView = LayoutInflater.from(getContext()).inflate(resource,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.contentView = convertView.findViewById(R.id.content);
            viewHolder.datetimeView = convertView.findViewById(R.id.datetime);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows carry the holder set in the inflate branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.contentView.setText(diary.getContent());
        viewHolder.datetimeView.setText(diary.getCreateTimeStr());

        return convertView;
    }
}

/*
 * Drop-down list of fonts, each entry drawn in its own typeface. The fourth constructor argument
 * supplies both the ArrayAdapter items and the text of each drop-down row. The third supplies the
 * file paths passed to Typeface.createFromFile, so the two lists must line up by index.
 */
package ru.fendara.vk_publisher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import ru.fendara.vk_publisher.R;

public class SpinnerFontAdapter extends ArrayAdapter implements SpinnerAdapter {

    Context context;
    int resource;
    private List<String> fontPaths;
    private List<String> names;


    public SpinnerFontAdapter(Context context, int resource,List<String> names, List<String> objects) {
        super(context, resource, objects.toArray());
        this.context = context;
        this.resource = resource;
        this.fontPaths = objects;
        this.names = names;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This layout must contain a TextView with the id text1.
            view = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
        } else {
            view = convertView;
        }

        TextView textView = view.findViewById(R.id.text1);
        textView.setText(fontPaths.get(position).toString());
        // The font file is loaded again for every row drawn.
        textView.setTypeface(Typeface.createFromFile(names.get(position)));

        return view;
    }
}

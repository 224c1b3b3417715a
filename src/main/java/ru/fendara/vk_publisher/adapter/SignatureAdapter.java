/*
 * Shows signature strings in a ListView with a remove icon on each row, using data binding and
 * keeping each row's binding in the view tag for reuse. addSignature appends to the caller's list
 * and redraws. Removing posts a SignatureRemovedEvent, deletes the entry from the list, redraws,
 * and then has AppUtils recompute the ListView's height.
 */
package ru.fendara.vk_publisher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.ItemAddStringBinding;
import ru.fendara.vk_publisher.model.Signature;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.sign.SignViewModel;

public class SignatureAdapter extends BaseAdapter {
    Context context;
    List<Signature> signatures;
    ListView listView;

    @Override
    public Object getItem(int i) {
        // Returns the signature's text, not the Signature object.
        return getSignatureText(i);
    }

    public SignatureAdapter(Context context, List<Signature> signatures, ListView listView) {
        this.context = context;
        this.signatures = signatures;
        this.listView = listView;
    }

    public void addSignature(Signature signature){
        // Changes the list passed to the constructor, so the caller sees the new entry.
        signatures.add(signature);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return signatures.size();
    }

    public String getSignatureText(int position) {
        return signatures.get(position).getStringValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemAddStringBinding binding;
        if (convertView == null) {
            binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_add_string, parent, false);
            convertView = binding.getRoot();
        } else {
            // A reused view always carries its binding, because the tag is set at the end of every
            // getView.
            binding = (ItemAddStringBinding) convertView.getTag();
        }

        binding.txtIngredient.setText(getSignatureText(position));

        binding.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before removal, so subscribers get the Signature object. The
                // captured position stays correct because notifyDataSetChanged rebinds every row
                // with fresh listeners.
                EventBus.getDefault().post(new SignViewModel.SignatureRemovedEvent(signatures.get(position)));
                signatures.remove(position);
                SignatureAdapter.this.notifyDataSetChanged();

                // Once a row is gone the list is shorter, so its height is set again.
                AppUtils.adjustListViewHeight(listView);

            }
        });

        convertView.setTag(binding);
        return convertView;
    }
}

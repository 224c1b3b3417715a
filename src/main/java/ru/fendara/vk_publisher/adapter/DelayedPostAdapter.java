/*
 * Lists posts queued for delayed publishing, one row per post with the owner page name and the
 * planned date. Binding gives a default date to any post that has none and writes it into the Post
 * itself. Tapping the date opens SelectDateDialog for that post. The list passed in is kept by
 * reference, not copied.
 */
package ru.fendara.vk_publisher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.view.posts.createpost.SelectDateDialog;

public class DelayedPostAdapter extends RecyclerView.Adapter {

    private List<Post> posts;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DelayedPostViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DelayedPostAdapter(List<Post> posts) {
        this.posts = posts;
    }

    public DelayedPostViewHolder createHolder(ViewGroup parent, int viewType) {
        // Lets vector drawables referenced from the row layout load through AppCompat.
        android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delayed_post_time, parent, false);
        return new DelayedPostViewHolder(rootView);
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public void bindHolder(DelayedPostViewHolder holder, int position) {
        if (posts.get(position).getDate() == null) {
            Calendar date = Calendar.getInstance();
            int mod = 30;
            // Rounds up to the next half hour and always moves forward. At 14:10 it adds 20
            // minutes, giving 14:30; at exactly 14:30 it adds 30, giving 15:00. Seconds and
            // milliseconds are left as they were.
            date.add(Calendar.MINUTE, (mod - (date.get(Calendar.MINUTE) % mod)));
            posts.get(position).setDate(date.getTime());
        }

        String ownerName = posts.get(position).getOwnerName();
        // Names of 20 characters or more are cut to 18 plus an ellipsis, so a 25-character name
        // shows as 21 characters.
        holder.getOwnerNameView().setText(ownerName.length() >= 20 ? ownerName.substring(0, 18) + "..." : ownerName);

        // Day, full month name in the default locale, a literal character, then the time. kk is
        // the hour of day and runs 1 to 24 rather than 0 to 23.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM " + "\u0432" + " kk:mm");
        holder.getDateView().setText(dateFormat.format(posts.get(position).getDate()));

        holder.getDateLayout().setOnClickListener( v -> {
                    // Non-cancelable, so a back press or an outside tap does not dismiss it. The
                    // cast below requires the row to sit in an AppCompatActivity.
                    final android.support.v4.app.DialogFragment dialog = SelectDateDialog.newInstance(posts.get(position));
                    dialog.setCancelable(false);
                    dialog.show(((android.support.v7.app.AppCompatActivity) v.getContext()).getSupportFragmentManager(),
                            "OldSelectDateFragment");
                }
        );
    }

    public static class DelayedPostViewHolder extends RecyclerView.ViewHolder {
        TextView ownerNameView;
        TextView dateView;
        LinearLayout dateLayout;

        public DelayedPostViewHolder(View itemView) {
            super(itemView);
            ownerNameView = itemView.findViewById(R.id.textViewPageName);
            dateView = itemView.findViewById(R.id.textViewDate);
            dateLayout = itemView.findViewById(R.id.postDateLayout);
        }

        public TextView getOwnerNameView() {
            return ownerNameView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public LinearLayout getDateLayout() {
            return dateLayout;
        }
    }


}

/*
 * A dialog for choosing how a post list is filtered. The options are filtering by popularity, a
 * day count from a seek bar, a sort criterion, and showing only the owner's posts. Starting values
 * come from the fragment arguments: onCreate copies them into fields, and initViews sets the
 * widgets from those fields. Apply reads the widgets back and posts a sticky FilterChangedEvent on
 * the default EventBus, so a subscriber that registers later still gets the last choice. Cancel
 * closes the dialog without posting anything.
 */
package ru.fendara.vk_publisher.view.posts;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.databinding.DialogFilterBinding;
import ru.fendara.vk_publisher.model.SortType;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.view.base.BaseBindingDialog;
import ru.fendara.vk_publisher.view.base.presenter.EmptyPresenter;

public class FilterDialogFragment extends BaseBindingDialog<DialogFilterBinding, EmptyPresenter> {

    private boolean popularFilter;
    private boolean ownerPostsFilter;
    /**
     * Boxed so it can be null when the argument is absent; initViews then leaves the seek bar at
     * its layout value.
     */
    private Integer daysCount;
    /**
     * Read by a switch in initViews when popularFilter is true, so it must be non-null in that
     * case, because a switch on a null enum throws NullPointerException.
     */
    private SortType criterion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popularFilter = getArguments().getBoolean("POPULAR_FILTER_EXTRA");
        // getSerializable returns null for a missing key, which is why daysCount is an Integer and
        // not an int.
        daysCount = (Integer) getArguments().getSerializable("DAYS_COUNT_EXTRA");
        criterion = (SortType) getArguments().get("CRITERION_EXTRA");
        ownerPostsFilter = getArguments().getBoolean("OWNER_POSTS_FILTER_EXTRA");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_filter;
    }

    @Override
    protected void configureDialog(AlertDialog.Builder builder) {
        builder.setPositiveButton(R.string.apply, (dialog, which) -> {
            SortType sortType;
            // Maps the checked radio button to a SortType. When nothing is checked (id -1) or the
            // id is unknown, the default branch picks BY_LIKES_AND_MEMBERS.
            switch (((DialogFilterBinding) binding).filterByPopGroup.getCheckedRadioButtonId()) {
                case R.id.rbtnByLikes:
                    sortType = SortType.BY_LIKES;
                    break;
                case R.id.rbtnByReposts:
                    sortType = SortType.BY_REPOSTS;
                    break;
                case R.id.rbtnByLikesAndMembers:
                    sortType = SortType.BY_LIKES_AND_MEMBERS;
                    break;
                default:
                    sortType = SortType.BY_LIKES_AND_MEMBERS;
            }
            // The argument order matches the event constructor: seek bar progress (boxed) becomes
            // daysCount, then the popularity flag, the criterion, and the owner-only flag.
            // Progress is sent even when the bar is disabled.
            EventBus.getDefault().postSticky(new FilterChangedEvent(((DialogFilterBinding) binding).discreteBar.getProgress(), ((DialogFilterBinding) binding).rbtnByPop.isChecked(), sortType, ((DialogFilterBinding) binding).onlyOwnersPostsCheckBox.isChecked()));
        })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    protected void injectDependencies() {
        // Asks the dependency component to fill this fragment's injected members.
        getComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The popularity branch repeats the styling from the rbtnByPop listener. That listener is
        // attached only afterwards, so the setChecked(true) call below does not trigger it. The
        // other branch only disables the bar; the labels and criterion buttons keep their layout
        // state.
        if (popularFilter) {
            ((DialogFilterBinding) binding).tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_active_icon));
            ((DialogFilterBinding) binding).tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_active_icon));
            ((DialogFilterBinding) binding).rbtnByPop.setChecked(true);
            if (daysCount != null)
                ((DialogFilterBinding) binding).discreteBar.setProgress(daysCount);
            switch (criterion) {
                case BY_LIKES:
                    ((DialogFilterBinding) binding).rbtnByLikes.setChecked(true);
                    break;
                case BY_REPOSTS:
                    ((DialogFilterBinding) binding).rbtnByReposts.setChecked(true);
                    break;
                case BY_LIKES_AND_MEMBERS:
                    ((DialogFilterBinding) binding).rbtnByLikesAndMembers.setChecked(true);
                    break;
            }
            ((DialogFilterBinding) binding).rbtnByLikesAndMembers.setEnabled(true);
            ((DialogFilterBinding) binding).rbtnByLikes.setEnabled(true);
            ((DialogFilterBinding) binding).rbtnByReposts.setEnabled(true);
        } else {
            ((DialogFilterBinding) binding).discreteBar.setEnabled(false);
        }

        ((DialogFilterBinding) binding).onlyOwnersPostsCheckBox.setChecked(ownerPostsFilter);

        ((DialogFilterBinding) binding).rbtnByPop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning popularity on or off enables or disables the bar and the criterion buttons
            // together and recolours both labels, so the widgets always match the radio state.
            if (isChecked) {
                ((DialogFilterBinding) binding).discreteBar.setEnabled(true);
                ((DialogFilterBinding) binding).tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_active_icon));
                ((DialogFilterBinding) binding).tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_active_icon));
                ((DialogFilterBinding) binding).rbtnByLikesAndMembers.setEnabled(true);
                ((DialogFilterBinding) binding).rbtnByLikes.setEnabled(true);
                ((DialogFilterBinding) binding).rbtnByReposts.setEnabled(true);
            } else {
                ((DialogFilterBinding) binding).discreteBar.setEnabled(false);
                ((DialogFilterBinding) binding).tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_icon));
                ((DialogFilterBinding) binding).tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_icon));
                ((DialogFilterBinding) binding).rbtnByLikesAndMembers.setEnabled(false);
                ((DialogFilterBinding) binding).rbtnByLikes.setEnabled(false);
                ((DialogFilterBinding) binding).rbtnByReposts.setEnabled(false);
            }
        });

        // Sorting other than by likes needs a subscription
        ((DialogFilterBinding) binding).filterByPopGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Without a subscription, choosing likes-and-members or reposts shows the restriction
            // dialog and moves the choice back to likes. Checking rbtnByLikes fires this listener
            // again, but neither restricted button is checked then, so it does not loop.
            if (!App.getInstance().getComponent().getUtils().checkSubscription()) {
                if (((DialogFilterBinding) binding).rbtnByLikesAndMembers.isChecked() || ((DialogFilterBinding) binding).rbtnByReposts.isChecked()) {
                    AppUtils.showSubscriptionRestrictionDialog(getContext());
                    ((DialogFilterBinding) binding).rbtnByLikes.setChecked(true);
                }
            }
        });
    }

    /**
     * A plain value holder posted as a sticky event. Its fields are package-private and are read
     * directly by subscribers in this package.
     */
    static class FilterChangedEvent {
        Integer daysCount;
        boolean popularFilter;
        SortType criterion;
        boolean ownerPostsFilter;

        FilterChangedEvent(Integer daysCount, boolean popularFilter, SortType criterion, boolean ownerPostsFilter) {
            this.daysCount = daysCount;
            this.popularFilter = popularFilter;
            this.criterion = criterion;
            this.ownerPostsFilter = ownerPostsFilter;
        }
    }
}

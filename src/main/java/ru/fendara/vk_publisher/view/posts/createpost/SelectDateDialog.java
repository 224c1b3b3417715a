/*
 * Dialog that lets the user pick a date and then a time for a Post, and posts a PostScheduledEvent
 * with the result. The positive button takes two presses. The first reads the date picker and,
 * depending on the presenter's subscription check, shows either a grid of slots from TimeAdapter
 * or a scrollable TimeLine with a TimePicker. The second builds the final Calendar and dismisses
 * the dialog. The TimeLine scroll and the TimePicker follow each other both ways, and the static
 * ignoreScrollEvent flag keeps a programmatic scroll from writing back into the picker. The
 * presenter's canSubmit and timeMode flags record which press is next and which time source is
 * active.
 */
package ru.fendara.vk_publisher.view.posts.createpost;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.custom.TimeLine.TimeLine;
import ru.fendara.vk_publisher.databinding.DialogSelectDateBinding;
import ru.fendara.vk_publisher.model.Photo;
import ru.fendara.vk_publisher.model.Post;
import ru.fendara.vk_publisher.utils.AppUtils;
import ru.fendara.vk_publisher.utils.events.Events;
import ru.fendara.vk_publisher.view.base.BaseBindingDialog;

public class SelectDateDialog extends BaseBindingDialog<DialogSelectDateBinding, SelectDatePresenter> implements SelectDateView {
    // When false, the next scroll event was caused by syncScrollToTime and is skipped
    static boolean ignoreScrollEvent = true;

    private Post post;
    // region Factory methods
    public static SelectDateDialog newInstance(Post post) {

        SelectDateDialog fragment = new SelectDateDialog();
        Bundle args = new Bundle();
        args.putParcelable("POST_EXTRA", Parcels.wrap(post));
        fragment.setArguments(args);
        return fragment;
    }
    // endregion

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_date;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        // The buttons are looked up only once the dialog is shown, and their click listeners are
        // replaced here so a press no longer closes the dialog by itself; each path calls dismiss
        // when it is done.
        dialog.setOnShowListener(dialogInterface -> {
            Button nextButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nextButton.setOnClickListener(view -> {
                // First press. Calendar.getInstance keeps the current time of day; only year,
                // month and day come from the picker.
                if (presenter.getCanSubmit()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(binding.datePicker.getYear(), binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth());
                    // The presenter keeps this same Calendar object. loadTimeSlots below passes it
                    // to loadPosts, which moves it to the start of the day, so
                    // getNextAvailableTime later starts from midnight of the picked day.
                    presenter.setSelectedDate(calendar);

                    if (presenter.isScheduleEnabled()) {
                        Map<Date, Boolean> slots = presenter.getTimeSlots();
                        // An empty slot map falls through to the timeline and TimePicker, the same
                        // view the non-subscription branch uses.
                        if (slots.size() > 0) {
                            TimeAdapter adapter = new TimeAdapter(slots);
                            binding.recyclerViewTimes.setAdapter(adapter);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                            binding.recyclerViewTimes.setLayoutManager(gridLayoutManager);
                            showTimeList();
                        } else {
                            loadTimeSlots(calendar);
                            showHint();
                            presenter.setTimeMode(true);
                        }
                    } else {
                        this.loadTimeSlots(calendar);
                        showHint();
                        presenter.setTimeMode(true);

                        // Computed after loadTimeSlots so that the presenter's post list for the
                        // day is already loaded; the result becomes both the post's date and the
                        // picker's time.
                        Calendar nextTime = presenter.getNextAvailableTime();
                        post.setDate(nextTime.getTime());
                        binding.timePicker.setCurrentHour(nextTime.get(Calendar.HOUR_OF_DAY));
                        binding.timePicker.setCurrentMinute(nextTime.get(Calendar.MINUTE));
                    }
                    // Marks the first press as done, so the next press takes the submit branch
                    // below.
                    presenter.setCanSubmit(false);

                } else {
                    // Second press. The time of day comes from the TimePicker in time mode, and
                    // otherwise from the slot selected in the TimeAdapter; it is combined with the
                    // picker's date.
                    Calendar calendar = Calendar.getInstance();
                    if (presenter.isTimeMode()) {
                        calendar.set(binding.datePicker.getYear(), binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth(), binding.timePicker.getCurrentHour(), binding.timePicker.getCurrentMinute());
                    } else {
                        TimeAdapter adapter = (TimeAdapter) binding.recyclerViewTimes.getAdapter();
                        Calendar cale = Calendar.getInstance();
                        cale.setTime(adapter.getSelectedTime());
                        calendar.set(binding.datePicker.getYear(), binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth(), cale.get(Calendar.HOUR_OF_DAY), cale.get(Calendar.MINUTE));
                    }
                    // Subscribers receive the same Post instance together with the chosen
                    // Calendar.
                    EventBus.getDefault().post(new Events.PostScheduledEvent(post, calendar));
                    dismiss();


                }
            });

            Button nowButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nowButton.setOnClickListener(view -> {
                // The negative button, labelled with R.string.cancel, still posts a
                // PostScheduledEvent, but with a null Calendar instead of a time.
                EventBus.getDefault().post(new Events.PostScheduledEvent(post, null));
                dismiss();
            });

        });

        return dialog;
    }

    @Override
    protected void configureDialog(AlertDialog.Builder builder) {
        // Both listeners are null here because onCreateDialog installs the real ones after the
        // dialog is shown.
        builder.setPositiveButton(getString(R.string.next), null);
        builder.setNegativeButton(getString(R.string.cancel), null);
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        post = Parcels.unwrap(getArguments().getParcelable("POST_EXTRA"));
        // -1 makes the presenter use its repository queries that take no owner id.
        presenter.setOwnerId(post.hasGroup() ? post.getOwnerId() : -1);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (post.getDate() == null) {
            // With no date yet, the current time is rounded up to the next half hour: 14:10 gets
            // +20 and becomes 14:30, while 14:30 gets +30 and becomes 15:00. Seconds are kept.
            calendar.add(Calendar.MINUTE, 30 - calendar.get(Calendar.MINUTE) % 30);
            post.setDate(calendar.getTime());
        }

        // From here on, calendar holds the post's date, which the delayed initial scroll below
        // also reads.
        calendar.setTime(post.getDate());
        binding.datePicker.setCalendarViewShown(true);
        binding.datePicker.setSpinnersShown(false);
        binding.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        binding.timePicker.setIs24HourView(true);

        binding.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        binding.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // Switches from the slot grid to manual time entry for the day currently shown in the date
        // picker.
        binding.showTimePickerLayout.setOnClickListener(view -> {
            binding.recyclerTimePickerHolder.setVisibility(View.GONE);
            Calendar cal = Calendar.getInstance();
            cal.set(binding.datePicker.getYear(), binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth());
            loadTimeSlots(cal);
            showHint();
            presenter.setTimeMode(true);
        });

        // Converts the position at the centre of the timeline into a time of day for the picker
        ViewTreeObserver.OnScrollChangedListener listener = () -> {
            // The flag is reset before returning, so only the one scroll caused by
            // syncScrollToTime is skipped.
            if (!ignoreScrollEvent) {
                ignoreScrollEvent = true;
                return;
            }

            int scrollX = binding.horscroll.getScrollX();
            int linesWidth = binding.timeLine.getWidth();
            // A zero width means the timeline is not laid out yet; a scroll position of zero is
            // skipped as well.
            if (linesWidth == 0 || scrollX == 0)
                return;

            int center = scrollX + binding.horscroll.getWidth() / 2;
            // The timeline spans 1700 minutes across its width: 1440 for the day plus 130 minutes
            // of padding at each side. This is the inverse of the mapping in syncScrollToTime.
            // Example: a 3400 px timeline, a 400 px scroller and scrollX 1600 give center 1800, so
            // realMinute is 1800*1700/3400-10 = 890. The hour is then (840-120)/60 = 12 and the
            // minute is 50, giving 12:50.
            int realMinute = center * 1700 / linesWidth - 10;
            int hr = realMinute - realMinute % 60;
            hr = hr - 120;
            hr = hr / 60;
            // Positions inside the padding wrap around. For example, realMinute 30 gives hour -2,
            // which becomes 22.
            if (hr < 0) {
                hr += 24;
            }
            if (hr > 23) {
                hr -= 24;
            }
            int min = realMinute % 60;
            SimpleDateFormat format = new SimpleDateFormat("kk:mm", Locale.getDefault());
            Calendar calen = Calendar.getInstance();
            calen.set(0, 0, 0, hr, min);
            // Near the left edge realMinute itself is negative, and Java's % keeps that sign, so
            // the minute is brought back into 0..59 here.
            while (min < 0)
                min += 60;
            while (hr < 0)
                hr += 24;
            // setHour and setMinute exist only from API 23; older versions use setCurrentHour and
            // setCurrentMinute. Setting the picker fires its time listener, which calls
            // syncScrollToTime, but that only scrolls when the time is off by more than its
            // tolerance.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                binding.timePicker.setMinute(min);
                binding.timePicker.setHour(hr);
            }
            else {
                binding.timePicker.setCurrentMinute(min);
                binding.timePicker.setCurrentHour(hr);
            }
        };
        // Every picker change, whether made by the user or by the scroll listener, moves the
        // timeline to match.
        binding.timePicker.setOnTimeChangedListener((timePicker, hr, min) -> {
            syncScrollToTime();
        });

        binding.horscroll.getViewTreeObserver().addOnScrollChangedListener(listener);

        // After a one-second delay, scrolls so that the post's time sits in the middle of the
        // scroller, using the same minute mapping as syncScrollToTime.
        binding.timeLine.postDelayed(() -> {

            int widthPx = binding.timeLine.getWidth();
            double minutesInPx = (double) widthPx / 1700;
            int minute = (calendar.get(Calendar.HOUR_OF_DAY) + 2) * 60 + calendar.get(Calendar.MINUTE) + 10;
            int scroll = (int) (minutesInPx * minute - binding.horscroll.getWidth() / 2.0);
            binding.horscroll.scrollTo(scroll, 0);
        }, 1000);
        // Runs on every layout pass of the timeline, so the scroll follows the picker again after
        // size changes.
        binding.timeLine.getViewTreeObserver().addOnGlobalLayoutListener(() -> syncScrollToTime());
    }


    /**
     * Scrolls the timeline so that the TimePicker's time is centred. Example: 12:50 gives minute
     * (12+2)*60+50+10 = 900, and with a 3400 px timeline and a 400 px scroller the target is
     * 2*900-200 = 1600. The tolerance px is widthPx/1700 in integer division, so on a timeline
     * narrower than 1700 px it is 0 and any difference causes a scroll. ignoreScrollEvent is
     * cleared first so that the scroll listener skips the resulting event.
     */
    private void syncScrollToTime() {
        int widthPx = binding.timeLine.getWidth();
        if (widthPx == 0)
            return;

        SimpleDateFormat format = new SimpleDateFormat("kk:mm", Locale.getDefault());
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(0,0,0, binding.timePicker.getCurrentHour(), binding.timePicker.getCurrentMinute());

        int selfWidth = binding.horscroll.getWidth();
        int minute = (calendar2.get(Calendar.HOUR_OF_DAY) + 2) * 60 + calendar2.get(Calendar.MINUTE) + 10;
        int scroll = (int) ((double) widthPx / 1700 * (minute) - selfWidth / 2.0);

        int ms = binding.horscroll.getScrollX();
        int px = widthPx / 1700;

        if (scroll > ms + px
                || scroll < ms -px) {

            ignoreScrollEvent = false;
            binding.horscroll.scrollTo(scroll, 0);
        }
    }

    /**
     * Loads the day's posts through the presenter and shows each one as a TimeLine item at its
     * date. loadPosts moves the passed Calendar to the start of its day, which also changes
     * anything sharing that object, such as the presenter's selectedDate.
     */
    private void loadTimeSlots(Calendar calendar) {
        presenter.loadPosts(calendar);
        List<Post> posts = presenter.getPosts();

        List<TimeLine.TimeLineItem> lineItems = new ArrayList<>();

        for (Post p: posts) {
            String txt = p.getBody();
            // Bodies over 25 characters are cut to their first 24 plus "...", so a 30-character
            // body shows as 27 characters.
            if (p.getBody().length() > 25)
                txt = p.getBody().substring(0, 24) + "...";
            // Posts marked as ads are coloured orange and the rest use the accent colour. The
            // image is the best URL of the first gallery item, or an empty string when the gallery
            // is empty.
            lineItems.add(new TimeLine.TimeLineItem(p.getDate(),txt,
                    ContextCompat.getColor(getContext(),
                            p.isMarkedAsAds() ? R.color.orange : R.color.colorAccent),
                    p.getGallery().size() > 0 ? ((Photo) p.getGallery().get(0)).getTheBestImageUrl() : ""));
        }
        binding.timeLine.setItems(lineItems);
    }



    // region EventBus
    @Override
    public void onStart() {
        super.onStart();
        // The dialog is registered only between onStart and onStop. Because the handler is sticky,
        // a PostMessageEvent posted before registration is still delivered when the dialog starts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onShowSomeMessageEventHandler(Events.PostMessageEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, where a dialog can be shown.
        AppUtils.showEventDialog(getContext(), event);
    }

    public void showTimeList() {
        // These only make views visible; the slot grid is hidden by the showTimePickerLayout click
        // handler.
        binding.recyclerTimePickerHolder.setVisibility(View.VISIBLE);
    }
    public void showHint() {
        binding.customTimePickerHolder.setVisibility(View.VISIBLE);
    }
}

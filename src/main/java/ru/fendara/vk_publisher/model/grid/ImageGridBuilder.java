/*
 * Builds a post's media preview inside a GridLayout. The grid is cleared, then one hard-coded
 * arrangement is chosen by item count (1 to 10) and filled with horizontal rows of padded Fresco
 * SimpleDraweeView tiles. Tile sizes are fractions of displaySize, and each tile asks its
 * MediaItem for an image URL suited to that tile's width. Every tile is also recorded, in item
 * order, in a list that the final step walks to attach click handlers: photos open a swipeable
 * ImageViewer over the best-quality URLs, and GIFs open GifViewerActivity. Badge dimensions start
 * from fixed dp values and are shrunk in place as narrower rows are reached, so their state
 * carries across the rows of one call.
 */
package ru.fendara.vk_publisher.model.grid;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;
import java.util.List;

import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.model.Gif;
import ru.fendara.vk_publisher.model.MediaItem;
import ru.fendara.vk_publisher.model.Photo;
import ru.fendara.vk_publisher.view.posts.GifViewerActivity;

public class ImageGridBuilder {

    /**
     * Fills gridLayout with tiles for items, laid out for a total width of displaySize pixels. The
     * GridLayout gets one column and each row is a horizontal LinearLayoutCompat added as a cell,
     * so rows stack top to bottom. Counts 1 to 10 have a layout; any other count adds no tiles.
     * For a single item, its height and width are used to shape the tile.
     */
    public static void populateGrid(GridLayout gridLayout, List<? extends MediaItem> items, Context context, int displaySize){
        // Clearing first means a second call on the same grid replaces the previous tiles instead
        // of appending to them.
        gridLayout.removeAllViews();

        // The gap around each tile scales with the display: 1080 / 300 gives 3 px on every side,
        // so neighbouring tiles sit 6 px apart.
        int padding = displaySize/300;
        // Integer division yields 0 for any displaySize below 300, so the padding is raised to at
        // least 1 px.
        padding = padding>0?padding:1;
        // Holds the drawee views in the same order as items. The click-binding step at the end
        // looks them up by item index, so every case below must add tiles in ascending index
        // order.
        List<SimpleDraweeView> imageViews = new ArrayList<>();

        Resources r = context.getResources();
        // 40 dp and 50 dp are converted to pixels with the device density and truncated by the int
        // cast; for example, density 3.0 gives iconSize 120 and iconBackgroundSize 150. These are
        // upper bounds that the cases below may shrink for small tiles.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
        int iconBackgroundSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());

        // One URL per item, in item order, taken from getTheBestImageUrl rather than the
        // width-based URL used for the tiles. This list is what the full-screen photo viewer pages
        // through, and index i here matches tile i.
        ArrayList<String> imageUrls = new ArrayList<>();
        for(MediaItem mediaItem:items){
            imageUrls.add(mediaItem.getTheBestImageUrl());
        }
        // Each case hard-codes its rows. A count of 0 or above 10 matches no case, so the grid
        // stays empty after the clear above.
        switch (items.size()){
            case 1:{
                // A single column makes each added row layout one full-width cell, so rows stack
                // vertically.
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height: the row spans the grid
                // and takes the height of its tiles.
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Height over width of the only item, used to keep its shape; the double cast
                // forces floating-point division so that 500/1000 does not become 0. With
                // displaySize 1080, a 1000 wide by 500 high image gives 0.5 and a 540 px tall
                // tile, while a square or portrait image hits the cap and gets 810 px.
                double imageRatio = (double)items.get(0).getHeight()/items.get(0).getWidth();

                // the height never exceeds 3/4 of the width
                int imageHeight = imageRatio < 0.75?(int)(displaySize*imageRatio):(int)(displaySize*0.75);

                // Keeps the badge circle no wider than a third of the tile. With a 1080 px tile
                // the bound is 360, so a 150 px circle is untouched; only small displaySize values
                // shrink it, and the icon then takes three quarters of the circle.
                if(iconBackgroundSize>displaySize/3) {
                    iconBackgroundSize = displaySize/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                SimpleDraweeView imageView = new SimpleDraweeView(context);
                // One tile spans the full displaySize. CENTER_CROP fills the box and crops
                // whatever part of the image does not fit the computed height.
                imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(displaySize, imageHeight, 1));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Asks the item for an image URL suited to the tile width, so the drawee loads an
                // image matched to the tile's size.
                imageView.setImageURI(items.get(0).getSuitableImageUrlByWidth(displaySize));
                imageViews.add(imageView);

                // Each tile is wrapped in a RelativeLayout so that a GIF badge can be layered over
                // the picture; the wrapper's padding is what separates tiles.
                RelativeLayout layout = new RelativeLayout(context);
                layout.addView(imageView);
                layout.setPadding(padding, padding, padding, padding);
                layout.setGravity(Gravity.CENTER);
                // With one item this checks the item itself, so the tile gets a badge exactly when
                // it is a Gif.
                if(items.get(0) instanceof Gif){
                    addGifBadge(layout, context, iconSize, iconBackgroundSize);
                }
                gridRowLayout.addView(layout);

                // The finished row becomes the grid's only cell.
                gridLayout.addView(gridRowLayout);
                break;
            }
            case 2:{
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Two tiles side by side, each half the display: 1080 gives 540 x 405 px (a 0.75
                // ratio, truncated by the int cast).
                int width = displaySize/2;
                int height = (int) (width*0.75);

                // With 540 px tiles the bound is 180, so a 150 px circle stays. At density 3 on a
                // 360 px display the bound would be 60, giving a 60 px circle and a 45 px icon.
                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                // Indices 0 and 1 are added in order, keeping imageViews aligned with items.
                for(int i=0;i<2;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each tile requests a URL for its own width, here half the display.
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                // The single row holds both tiles.
                gridLayout.addView(gridRowLayout);
                break;
            }
            case 3:{
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Three tiles in one row, each a third of the display: 1080 gives 360 x 270 px.
                int width = displaySize/3;
                int height = (int) (width*0.75);

                // The bound is width/3, which is 120 px at 1080, so a 150 px circle becomes 120
                // with a 90 px icon.
                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                // Tiles 0 to 2, in order.
                for(int i=0;i<3;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);
                break;
            }
            case 4:{
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Four items form a two-by-two block, and both rows use this 540 x 405 size at
                // 1080.
                int width = displaySize/2;
                int height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                // The first row holds items 0 and 1.
                for(int i=0;i<2;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                // The first row is attached before the second is built, so rows appear top to
                // bottom in the order they are added.
                gridLayout.addView(gridRowLayout);

                // The variable is reassigned to a fresh row. The first row is already attached to
                // the grid, so it keeps its two tiles.
                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // The second row holds items 2 and 3, with the same width, height and badge size
                // as the first.
                for(int i=2;i<4;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);
                break;
            }
            case 5:{
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Five items: two half-width tiles on top, then three third-width tiles.
                int width = displaySize/2;
                int height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=0;i<2;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // The lower row is narrower and flatter. At 1080 the top tiles are 540 x 405 and
                // these are 360 x 216 (a 0.6 ratio), so the lower row is shorter than the upper
                // one.
                width = displaySize/3;
                height = (int) (width*0.6);

                // The clamp is rechecked against the narrower width. Because iconSize and
                // iconBackgroundSize are overwritten in place, badges already added to the top row
                // keep the larger size, and only tiles created from here use the smaller one. At
                // 1080 and density 3: top circle 150, lower bound 120, so the lower circle is 120
                // and its icon 90.
                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                // Items 2 to 4, continuing the index sequence from the first row.
                for(int i=2;i<5;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);
                break;

            }

            case 6: {
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Six items: two rows of three equal tiles, 360 x 270 at 1080.
                int width = displaySize/3;
                int height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=0;i<3;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }

                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Recomputes the same third-width size as the first row, so this clamp finds
                // nothing new to shrink.
                width = displaySize/3;
                height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                // Items 3 to 5 fill the second row.
                for(int i=3;i<6;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);
                break;
            }
            case 7: {
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Seven items: three third-width tiles on top, then four quarter-width tiles.
                int width = displaySize/3;
                int height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=0;i<3;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Quarter width: at 1080 this gives 270 x 202 px (202.5 truncated).
                width = displaySize/4;
                height = (int) (width*0.75);

                // The bound falls to 90 at 1080, so a circle already cut to 120 by the top row is
                // cut again to 90. Its icon becomes 67 px, since 90*3/4 is 67.5 truncated by
                // integer arithmetic.
                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                // Items 3 to 6 fill the four slots.
                for(int i=3;i<7;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));


                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }

                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);
                break;
            }
            case 8: {
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Eight items: two half-width tiles, then two rows of three.
                int width = displaySize/2;
                int height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=0;i<2;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }

                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // The middle row uses 360 x 216 at 1080 (a 0.6 ratio).
                width = displaySize/3;
                height = (int) (width*0.6);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=2;i<5;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                // The third row uses the width, height and badge size left by the middle row,
                // since nothing is recomputed before its loop.
                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Items 5 to 7 complete the eight.
                for(int i=5;i<8;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);
                break;
            }
            case 9: {
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Nine items: rows of two, three and four, each narrower and flatter than the one
                // above.
                int width = displaySize/2;
                int height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=0;i<2;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }

                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Middle row: 360 x 216 at 1080.
                width = displaySize/3;
                height = (int) (width*0.6);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=2;i<5;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                width = displaySize/4;
                // Bottom row: 270 wide and 156 high at 1080 (270 * 0.58 = 156.6, truncated).
                height = (int) (width*0.58);

                // The bound is 90 at 1080, so the bottom row's badges use a 90 px circle and a 67
                // px icon.
                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                // Items 5 to 8 go in the bottom row.
                for(int i=5;i<9;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);
                break;
            }
            case 10: {
                gridLayout.setColumnCount(1);
                LinearLayoutCompat gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Ten items: rows of two, three and five.
                int width = displaySize/2;
                int height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=0;i<2;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // The middle row returns to a 0.75 ratio: 360 x 270 at 1080.
                width = displaySize/3;
                height = (int) (width*0.75);

                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                for(int i=2;i<5;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }

                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);

                gridRowLayout = new LinearLayoutCompat(context);
                gridRowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));
                gridRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Fifth-width tiles: 216 x 162 at 1080.
                width = displaySize/5;
                height = (int) (width*0.75);

                // The bound is 72 at 1080, so the bottom badges use a 72 px circle and a 54 px
                // icon.
                if(iconBackgroundSize>width/3) {
                    iconBackgroundSize = width/3;
                    iconSize = iconBackgroundSize*3/4;
                }

                // Items 5 to 9 finish the list; imageViews now has ten entries, one per item.
                for(int i=5;i<10;i++){
                    SimpleDraweeView imageView = new SimpleDraweeView(context);
                    imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, height, 1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(items.get(i).getSuitableImageUrlByWidth(width));

                    RelativeLayout layout = new RelativeLayout(context);
                    layout.addView(imageView);
                    layout.setPadding(padding, padding, padding, padding);
                    layout.setGravity(Gravity.CENTER);
                    if(items.get(0) instanceof Gif){
                        addGifBadge(layout, context, iconSize, iconBackgroundSize);
                    }
                    gridRowLayout.addView(layout);
                    imageViews.add(imageView);
                }
                gridLayout.addView(gridRowLayout);
                break;

            }
        }

        // An empty list skips binding, so nothing is indexed.
        if(items.size()>0) {
            // The whole list is handled by the type of its first item. A list whose first item is
            // neither a Photo nor a Gif gets no click handlers.
            if(items.get(0) instanceof Photo){
                for(int i=0;i<items.size();i++){
                    // Tile i is bound to viewer position i, which relies on imageViews having been
                    // filled in item order. All the listeners share the same imageUrls list.
                    bindPhotoClick(context, imageViews.get(i), imageUrls, i);
                }
            }
            else if(items.get(0) instanceof Gif){
                for(int i=0;i<items.size();i++){
                    // A lambda can only capture an effectively final local, so the loop index is
                    // copied.
                    int finalI = i;
                    imageViews.get(i).setOnClickListener(view -> {
                        // Casts the tapped item to Gif and starts the screen built by
                        // GifViewerActivity.newIntent. The cast fails with ClassCastException for
                        // an item that is not a Gif.
                        context.startActivity(GifViewerActivity.newIntent(context, (Gif) items.get(finalI)));
                    });
                }
            }
        }
    }

    // centered round badge with a GIF icon over the preview
    private static void addGifBadge(RelativeLayout layout, Context context, int iconSize, int iconBackgroundSize){
        // The FrameLayout is the circle. The icon is its only child, and its layout params supply
        // the iconSize square.
        FrameLayout frameLayout = new FrameLayout(context);
        AppCompatImageView gifIcon = new AppCompatImageView(context);
        gifIcon.setImageResource(R.drawable.ic_gif_black_24dp);
        gifIcon.setLayoutParams(new LinearLayoutCompat.LayoutParams(iconSize, iconSize, 1));
        frameLayout.addView(gifIcon);
        // The circle is sized by iconBackgroundSize and centred by CENTER_IN_PARENT, a rule that
        // applies because the parent is a RelativeLayout.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(iconBackgroundSize, iconBackgroundSize);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameLayout.setLayoutParams(relativeLayoutParams);
        // The circleicon drawable gives the badge its shape, and the tint below recolours it.
        frameLayout.setBackgroundResource(R.drawable.circleicon);
        // setBackgroundTintList exists only from API 21, so older devices show the drawable in its
        // own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frameLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.gifCircleColor));
        }
        // It is added after the image view, so the badge is drawn on top of it.
        layout.addView(frameLayout);
    }


    private static void bindPhotoClick(Context context, SimpleDraweeView imageview, List<String> urls, int currentImage){
        // Tapping opens the Fresco-based image viewer over every URL of the grid, starting at this
        // tile's index, with the margin between pages read from a dimension resource. The viewer
        // is built on each tap, not when the listener is set.
        imageview.setOnClickListener(view -> new ImageViewer.Builder(context, urls).setStartPosition(currentImage).setImageMargin(context, R.dimen.gallery_viewer_image_margin).show());
    }
}

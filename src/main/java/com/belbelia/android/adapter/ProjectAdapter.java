/*
 * Feeds a RecyclerView with a project screen. Position 0 is a header with the project name, owner,
 * image and a progress loader, position 1 is a gallery row, and each later position shows one
 * Realm publication, with or without its first media image. The header holder is cached when it is
 * bound, and the public header methods act only on that cached holder, doing nothing before it
 * exists. startLoader marks a start as pending and runs the spinner. showProgress then either
 * writes the date-based progress at once or, if a start is pending, fades the header out and fills
 * the progress in when the fade ends.
 */
package com.belbelia.android.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbelia.android.util.BubbleUtils;
import com.belbelia.android.util.DateFormatter;
import com.belbelia.android.util.ImageUrls;
import com.belbelia.android.fragment.ProjectFragment;
import com.belbelia.android.model.realm.v2.Project;
import com.belbelia.android.model.realm.v2.Publication;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.ui.FontTextView;
import com.belbelia.android.ui.LoadingCircleView;
import com.html.text.convert.HtmlToPlainText;

import fr.vauban.belbelia.android.R;

import io.realm.RealmResults;

import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ProjectAdapter extends RecyclerView.Adapter {

    /**
     * Handed to every holder on each bind, so rows report clicks with their raw adapter position.
     */
    private OnItemClickListener clickListener;

    /**
     * Set by startLoader and cleared by showProgress. It decides whether showProgress writes the
     * progress at once or runs the delayed fade-out path.
     */
    private boolean pendingStart = false;
    /**
     * True from the moment showProgress schedules the header fade until that fade starts or is
     * cancelled. A showProgress call made in that window only calls stopLoading on the loader.
     */
    private boolean animating = false;
    /**
     * Wall-clock time in milliseconds when the loader last started. It is 0 once the fade ends,
     * which makes the elapsed time large enough that the next delay works out to 0.
     */
    private long animStartTime = 0;
    /**
     * Static, so it is shared by all adapters. ProjectViewHolder raises it to the GIF's duration
     * when that is longer than 2500 ms, and it is never lowered again.
     */
    private static int loadingDuration = 2500;

    private RealmResults<Publication> publications;
    private User user;
    private Project project;
    /**
     * The header holder, captured when position 0 is bound. Every header method checks it for null
     * because nothing is cached until the header has been laid out.
     */
    private ProjectViewHolder holder;
    private Context context;

    public ProjectAdapter(
            Context context,
            User user,
            Project project,
            RealmResults<Publication> publications,
            OnItemClickListener onItemClickListener) {

        super();
        this.context = context;
        this.user = user;
        this.project = project;
        this.publications = publications;
        this.clickListener = onItemClickListener;


    }


    @Override
    public int getItemCount() {
        // Adds two fixed rows, the header and the gallery, ahead of the publications. An empty
        // result set therefore still shows 2 items.
        return publications.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps position 0 to the header type and position 1 to the gallery type. Publications get
        // type 2 when they have at least one media and type 3 otherwise. For example, position 4
        // reads publication index 2.
        return position == 0 ? 0 : position == 1 ? 1 : ((publications.get(position - 2).getMedias().size() > 0) ? 2 : 3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        return newViewHolder(parent, viewType);
    }
    /**
     * Changes only the days-left label's alpha. It has no effect until the header has been bound.
     */
    public void setHeaderAlpha(float alpha){
        if(holder != null){
            holder.daysLeft.setAlpha(alpha);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        bind((ProjectViewHolder) rawHolder, position);
    }
    /**
     * Every holder gets the click listener again here because holders are recycled between
     * positions. Positions 0 and 1 are the fixed rows, and position p at 2 or above shows
     * publications.get(p - 2).
     */
    public void bind(ProjectAdapter.ProjectViewHolder holder, int position){
        holder.setClickListener(clickListener);

        if (position == 0) {

            // Caching this holder is what enables the header methods below. If a new header holder
            // is bound, it replaces the old one.
            this.holder = holder;

            // The Realm user and project are checked for validity before any getter runs. If
            // either has been invalidated, the header is left exactly as it was.
            if (this.user.isValid() && this.project.isValid()) {
                String project_name = this.project.getName();
                String project_headerName;

                if (user!=null && this.user.getFirstname() != null && this.user.getLastname() != null) {
                    // The owner's name goes on a second line only when both first and last name
                    // are set. Otherwise the header shows just the project name.
                    project_headerName = project_name+"\n"+this.user.getFirstname() + " " + this.user.getLastname();
                }
                else {
                    project_headerName = project_name;
                }

                this.holder.headerName.setText(project_headerName);
                if(this.project.getImagery()!=null) {

                    String url = ImageUrls.buildUrl(5, this.project.getImagery().getFileWebPath());
                    Glide.with(this.context).load(url).centerCrop().crossFade().into(holder.headerImage);
                }

                // The static refreshing flag chooses the path: while a refresh runs, the spinner
                // restarts; otherwise the computed progress is shown.
                if (ProjectFragment.refreshing) {
                    this.startLoader();
                } else {
                    showProgress();
                }
            }

        } else if (position == 1) {

            // The gallery row only sets its icon glyph.
            holder.topIcon.setText(this.context.getString(R.string.font_photo));

        } else {
            final Publication publication = publications.get(position - 2);
            // Categories 1 to 5 each select their own glyph string. Any other value, including 0
            // or negative values, falls back to font_satisfaction.
            switch (publication.getPublicationCategory()) {
                case 1:
                    holder.topIcon.setText(this.context.getString(R.string.font_chantier));
                    break;
                case 2:
                    holder.topIcon.setText(this.context.getString(R.string.font_alert));
                    break;
                case 3:
                    holder.topIcon.setText(this.context.getString(R.string.font_quartier));
                    break;
                case 4:
                    holder.topIcon.setText(this.context.getString(R.string.font_pratique));
                    break;
                case 5:
                    holder.topIcon.setText(this.context.getString(R.string.font_save));
                    break;
                default:
                    holder.topIcon.setText(this.context.getString(R.string.font_satisfaction));
                    break;
            }

            // The media branch and the no-media branch must toggle the same views the layout has.
            // The no-media layout (type 3) never looks up rowSeparator or rowMedia, so the else
            // branch must not touch them.
            if (publication.getMedias()!=null&&publication.getMedias().size() > 0) {

                String url = ImageUrls.buildUrl(5, publication.getMedias().first().getFileWebPath());
                Glide.with(this.context).load(url).centerCrop().crossFade().into(holder.rowMedia);

                if(publication.getNewsDate()!=null){
                    holder.rowDate.setVisibility(View.VISIBLE);
                    holder.rowDate.setText(DateFormatter.format(publication.getNewsDate()));
                }else{
                    holder.rowDate.setVisibility(View.GONE);
                }

                // Titles may contain HTML, so they are converted to plain text first. An empty
                // title hides the view instead of leaving a blank line.
                if (publication.getTitle() != null && publication.getTitle().length() > 0) {
                    holder.rowTitle.setVisibility(View.VISIBLE);
                    HtmlToPlainText formatter = new HtmlToPlainText();
                    formatter.setHtml(publication.getTitle());
                    holder.rowTitle.setText(formatter.getPlainText());
                } else {
                    holder.rowTitle.setVisibility(View.GONE);
                }

                // The plain-text body is preferred and the description is the fallback. The
                // separator and the description are shown or hidden together, and an empty string
                // counts as missing.
                if (publication.getPlainText() != null&&publication.getPlainText().length() > 0) {
                    holder.rowSeparator.setVisibility(View.VISIBLE);
                    holder.rowDescription.setVisibility(View.VISIBLE);
                    HtmlToPlainText formatter = new HtmlToPlainText();
                    formatter.setHtml(publication.getPlainText());
                    holder.rowDescription.setText(formatter.getPlainText());
                } else if(publication.getDescription() != null&&publication.getDescription().length() > 0){

                    holder.rowSeparator.setVisibility(View.VISIBLE);
                    holder.rowDescription.setVisibility(View.VISIBLE);
                    HtmlToPlainText formatter = new HtmlToPlainText();
                    formatter.setHtml(publication.getDescription());
                    holder.rowDescription.setText(formatter.getPlainText());
                }else {
                    holder.rowSeparator.setVisibility(View.GONE);
                    holder.rowDescription.setVisibility(View.GONE);

                }
            } else {

                if(publication.getNewsDate()!=null){
                    holder.rowDate.setVisibility(View.VISIBLE);
                    holder.rowDate.setText(DateFormatter.format(publication.getNewsDate()));
                }else{
                    holder.rowDate.setVisibility(View.GONE);
                }

                if (publication.getTitle() != null && publication.getTitle().length() > 0){
                    holder.rowTitle.setVisibility(View.VISIBLE);
                    HtmlToPlainText formatter = new HtmlToPlainText();
                    formatter.setHtml(publication.getTitle());
                    holder.rowTitle.setText(formatter.getPlainText());
                } else {
                    holder.rowTitle.setVisibility(View.GONE);
                }

                // Here only null counts as missing. An empty plain text still wins over a
                // non-empty description and leaves the view visible.
                if (publication.getPlainText()!=null) {
                    holder.rowDescription.setVisibility(View.VISIBLE);
                    HtmlToPlainText formatter = new HtmlToPlainText();
                    formatter.setHtml(publication.getPlainText());
                    holder.rowDescription.setText(formatter.getPlainText());
                } else if (publication.getDescription()!=null){
                    holder.rowDescription.setVisibility(View.VISIBLE);
                    HtmlToPlainText formatter = new HtmlToPlainText();
                    formatter.setHtml(publication.getDescription());
                    holder.rowDescription.setText(formatter.getPlainText());
                } else {

                    holder.rowDescription.setVisibility(View.GONE);
                }

            }

        }

    }
    /**
     * Called with a scroll-derived offset. The fourth argument is 300 * (1 - offset), so an offset
     * of 0.5 gives 150 and an offset of 1 gives 0.
     */
    public void updateHeaderOffset(float offset){
        if(holder!=null){
            BubbleUtils.fade(holder.daysLeft, offset, 1.0F, (int)(300 * (1.0F - offset)), 0);
        }
    }

    /**
     * The switch mirrors getItemViewType, and any type other than 0, 1 or 2 gets the plain row
     * layout. The viewType is also passed on so the holder knows which child views to look up.
     */
    public ProjectViewHolder newViewHolder(ViewGroup parent, int viewType){

        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_header, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_gallery, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_row_image, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_row, parent, false);
                break;
        }

        return new ProjectViewHolder(this.context, view, viewType);

    }

    public void startLoader(){

        // The flag is set even when no header exists yet. That way the first showProgress after
        // binding still takes the delayed path.
        pendingStart = true;

        if(holder!=null){

            // Elapsed time is measured from this point so showProgress can hold the fade-out until
            // the loader has run for loadingDuration.
            animStartTime = System.currentTimeMillis();

            holder.loader.start();

            // A resolved GIF plays inside loaderGif. Without one, the static logo is shown
            // instead.
            if(holder.gifDrawable!=null) {
                holder.loaderGif.setImageDrawable(holder.gifDrawable);
                holder.gifDrawable.start();
            }
            else{
                holder.loaderLogo.setVisibility(View.VISIBLE);
            }

            BubbleUtils.fade(holder.headerLayout, 0, 1, 300, 0);
        }
    }

    public void showProgress(){
        if(holder!=null){

            if(animating){
                holder.loader.stopLoading();

            }else {
                final double now = new Date().getTime();
                double percent;

                // Progress is the share of the project's date span that has passed, clamped to
                // 0..1. For example, with a 100-day span and 25 days elapsed, percent is 0.25 and
                // progress is 25.
                if(now < project.getFirstDate().getTime()){
                    percent = 0;
                }
                else if(now > project.getLastDate().getTime()){
                    percent = 1;
                }else{
                    percent = (now - project.getFirstDate().getTime())
                                        / (project.getLastDate().getTime()-project.getFirstDate().getTime());
                }
                final float progress = (float) (percent*100);
                // Looks up an optional string resource by name, and 0 means it does not exist.
                // Only a value of exactly "false" hides the days-left counter and shows the logo
                // instead.
                final int counterId = this.context.getResources().getIdentifier("ProjectVCDisplayCounter", "string", this.context.getPackageName());

                if(counterId != 0 && this.context.getString(counterId).equals("false")){

                    holder.loaderLogo.setVisibility(View.VISIBLE);
                    holder.daysLeft.setVisibility(View.GONE);

                }

                else if(!pendingStart) {

                    // Immediate path, used when no loader start is pending. It sets the progress
                    // and label right away and skips the fade-out animation.
                    final int msLeft = DateFormatter.timeUntil(project.getLastDate());
                    final String endLabel = this.context.getString(R.string.projectvc_progress_eta) + msLeft;

                    holder.loader.setValue(progress);
                    holder.daysLeft.setText(endLabel);
                    BubbleUtils.fade(holder.headerLayout, 0, 1, 300, 0);

                    return;
                }

                pendingStart = false;

                // wait until the loader animation has run for at least loadingDuration
                int delay = ((System.currentTimeMillis()-animStartTime)<loadingDuration)?(int)(loadingDuration-(System.currentTimeMillis()-animStartTime)):0;

                // The fade-out's end callback does the real work: it sets the final progress,
                // stops the GIF and chooses between the logo and the days-left label. It then
                // fades the header back in.
                Animator.AnimatorListener listener = new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = false;

                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animStartTime = 0;
                        // The project may have been invalidated while the fade was running. In
                        // that case the header is left faded out.
                        if(project.isValid()) {
                            int msLeft = DateFormatter.timeUntil(project.getLastDate());
                            final String endLabel = context.getString(R.string.projectvc_progress_eta) + msLeft;

                            holder.loader.setValue(progress);

                            if(holder.gifDrawable!=null){
                                holder.gifDrawable.stop();
                            }
                            // Clears the running GIF first. In counter-hidden mode it is put back
                            // below, frozen on a chosen frame.
                            holder.loaderGif.setImageDrawable(null);

                            if(counterId != 0 && context.getString(counterId).equals("false")) {

                                holder.loaderLogo.setVisibility(View.VISIBLE);
                                holder.daysLeft.setVisibility(View.GONE);

                                if(holder.gifDrawable!=null) {
                                    holder.loaderGif.setImageDrawable(holder.gifDrawable);
                                    // For one specific package name the GIF is parked on a fixed
                                    // frame, and any exception is swallowed. Every other package
                                    // seeks to the frame count.
                                    if(context.getPackageName().equals("fr.example.partnerapp.android")) {
                                        try {
                                            holder.gifDrawable.seekToFrame(125);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                    }
                                    else{
                                        holder.gifDrawable.seekToFrame(holder.gifDrawable.getNumberOfFrames());
                                    }
                                }
                                else if(holder.fallbackImageRes != 0) {
                                    holder.loaderLogo.setImageResource(holder.fallbackImageRes);
                                }
                            } else {
                                holder.loaderLogo.setVisibility(View.GONE);
                                holder.daysLeft.setText(endLabel);
                                holder.daysLeft.setVisibility(View.VISIBLE);
                            }

                            BubbleUtils.fade(holder.headerLayout, 0, 1, 200, 0);
                        }
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                };

                // Set just before the fade is scheduled. A showProgress call arriving before the
                // fade starts therefore only stops the loader instead of scheduling a second fade.
                animating = true;

                BubbleUtils.fadeWithListener(holder.headerLayout, 1, 0, 200, delay, listener);
            }
        }
    }

    public void setHeaderPadding(int padding){
        if(holder!=null) {
            // Only the top padding is new; left, right and bottom are copied from headerLayout
            // onto headerContainer. The two views' paddings must therefore stay in step.
            holder.headerContainer.setPadding(holder.headerLayout.getPaddingLeft(), padding, holder.headerLayout.getPaddingRight(), holder.headerLayout.getPaddingBottom());
        }
    }

    /**
     * Fades the header out and resets the loader, label, alpha and GIF for a fresh run. Only after
     * that does it broadcast the UPDATE_PROJECT action, so anything the broadcast triggers starts
     * from a cleared header.
     */
    public void hideHeaderAndRefresh() {
        if(holder!=null) {

            Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    holder.loader.reset();
                    holder.daysLeft.setText("");
                    // Restores the label's alpha, which setHeaderAlpha and updateHeaderOffset may
                    // have lowered.
                    holder.daysLeft.setAlpha(1);
                    if (holder.gifDrawable != null) {
                        holder.gifDrawable.reset();
                    }

                    context.sendBroadcast(new Intent("com.belbelia.android.UPDATE_PROJECT"));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            };

            BubbleUtils.fadeWithListener(holder.headerLayout, 1, 0, 300, 0, listener);
        }
    }

    public void setHeaderTopOffset(int offset){

        if(holder!=null){

            BubbleUtils.setMargins(holder.headerContainer, offset, 0, offset, 0);

        }
    }

    /**
     * Turns a publication id into an adapter position by adding the two leading rows. A match at
     * index 0 returns 2, and a missing id returns -1.
     */
    public int getPositionById(int id){

        for(int i=0; i < publications.size(); i++){
            if(publications.get(i).getId() == id){
                return i+2;
            }
        }

        return -1;
    }


    /**
     * One holder class serves all four view types. Each type fills only its own view fields and
     * leaves the others null, so callers must touch only the fields that match the holder's type.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;
        public FontTextView daysLeft;
        public FontTextView headerName;
        public ImageView headerImage;
        public ImageView loaderLogo;
        public GifImageView loaderGif;
        public LoadingCircleView loader;
        public FrameLayout headerLayout;
        public FrameLayout headerContainer;
        public GifDrawable gifDrawable;
        public FontTextView rowDescription;
        public View rowSeparator;
        public ImageView rowMedia;
        public FontTextView rowDate;
        public FontTextView rowTitle;
        /**
         * Drawable resource id named by a string resource, or 0 when there is no drawable with
         * that name.
         */
        public int fallbackImageRes = 0;
        public FontTextView rowDisclosure;
        public FontTextView topIcon;
        public ProjectViewHolder(Context context, View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {

                headerContainer = (FrameLayout)itemView.findViewById(R.id.project_header_container);
                headerLayout = (FrameLayout)itemView.findViewById(R.id.project_header_layout);
                loader = (LoadingCircleView)itemView.findViewById(R.id.project_header_loader);
                loaderGif = (GifImageView)itemView.findViewById(R.id.project_header_loader_gif);
                loaderLogo = (ImageView)itemView.findViewById(R.id.project_header_loader_logo);
                headerImage = (ImageView)itemView.findViewById(R.id.project_header_image);
                headerName = (FontTextView)itemView.findViewById(R.id.project_header_name);
                daysLeft = (FontTextView)itemView.findViewById(R.id.project_header_days_left);

                try {
                    // The loader drawables are found by names stored in string resources, and
                    // getIdentifier returns 0 when the name is missing. Any failure is caught,
                    // which leaves gifDrawable null so the loader falls back to the logo.
                    int animId = context.getResources().getIdentifier(context.getString(R.string.ProjectVCLoaderAnimationGifName), "drawable", context.getPackageName());
                    fallbackImageRes = context.getResources().getIdentifier(context.getString(R.string.ProjectVCLoaderAnimationImageName), "drawable", context.getPackageName());

                    if (animId != 0) {

                        gifDrawable = new GifDrawable(itemView.getResources(), animId);
                        // A loop count of 0 makes the GIF repeat without end until it is stopped.
                        gifDrawable.setLoopCount(0);

                        // Stretches the shared minimum loader time so a long GIF can play through
                        // once before the header fades.
                        if (gifDrawable.getDuration() > loadingDuration) {
                            loadingDuration = gifDrawable.getDuration();
                        }

                    } else if(fallbackImageRes != 0) {
                        loaderLogo.setImageResource(fallbackImageRes);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                if(viewType == 1){
                    topIcon = (FontTextView)itemView.findViewById(R.id.project_top_icon);

                }else {
                    if (viewType == 2) {
                        topIcon = (FontTextView)itemView.findViewById(R.id.project_top_icon);
                        rowMedia = (ImageView)itemView.findViewById(R.id.project_row_image_media);
                        rowTitle = (FontTextView)itemView.findViewById(R.id.project_row_image_title);
                        rowDate = (FontTextView)itemView.findViewById(R.id.project_row_image_date);
                        rowSeparator = itemView.findViewById(R.id.project_row_image_separator);
                        rowDescription = (FontTextView)itemView.findViewById(R.id.project_row_image_description);
                    }else {
                        topIcon = (FontTextView)itemView.findViewById(R.id.project_top_icon);
                        rowTitle = (FontTextView)itemView.findViewById(R.id.project_row_title);
                        rowDate = (FontTextView)itemView.findViewById(R.id.project_row_date);
                        rowDescription = (FontTextView)itemView.findViewById(R.id.project_row_description);
                        rowDisclosure = (FontTextView)itemView.findViewById(R.id.project_row_disclosure);
                    }
                }

                // Only the gallery and publication rows are clickable. The header holder never
                // registers this listener.
                itemView.setOnClickListener(this);
            }
        }

        public void setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
        @Override
        public void onClick(View v) {
            // Passes the adapter position, which counts the two leading rows. A listener wanting
            // the publication index must subtract 2.
            clickListener.onItemClick(v, getAdapterPosition());
        }

    }
    /**
     * Receives row clicks with the clicked view and its adapter position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}

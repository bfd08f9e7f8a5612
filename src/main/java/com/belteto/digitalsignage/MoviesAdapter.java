/*
 * Turns each Movie into a poster card with up to eight showing slots, in a landscape or a portrait
 * variant. getItemCount reports twice the list size, and onBindViewHolder maps each position back
 * with a modulo, so the list appears twice in a row; this is what the activity's loop-back scroll
 * relies on. Each bind first resets all slots, because recycled views carry state from their
 * previous movie. It then fills the slots from the showing list and applies format icons and text
 * styling for the chosen orientation.
 */
package com.belteto.digitalsignage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belteto.digitalsignage.modelo.Function;
import com.belteto.digitalsignage.modelo.Movie;

import java.util.List;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the activity makes to the list or its showings appear after it
     * calls notifyDataSetChanged.
     */
    private List<Movie> movieList;
    private Context context;
    /**
     * Fixed at construction; it chooses both the item layout and which styling branch
     * onBindViewHolder runs.
     */
    private boolean verticalPosition;
    /**
     * Equals the eight slot layouts, so the else branch below can index layouts up to MAX_HOURS.
     */
    private static int MAX_HOURS = 8;
    private static  String HOUR_PATTERN = "hh:mm";


    /**
     * The context is used for Glide loads and for resolving colours during binding.
     */
    public MoviesAdapter(List<Movie> movieList, Context context, boolean verticalPosition) {
        this.movieList = movieList;
        this.context = context;
        this.verticalPosition = verticalPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout params resolve.
        View v = !verticalPosition ? LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_movie, viewGroup, false) :
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_movie_vertical, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Maps both copies of the list onto the same movie. With 5 movies, positions 3 and 8 both
        // bind movie 3.
        final Movie movie = movieList.get(i%movieList.size());

        // Glide loads the poster off the main thread and takes care of recycled image views.
        Glide.with(context).load(movie.getImage()).into(viewHolder.ivImage);
        viewHolder.tvName.setText(movie.getName());
        viewHolder.tvGrade.setText(movie.getGrade());
        viewHolder.tvDuration.setText("Duración: " + movie.getDuration() + " minutos");

        // Index order here is display order, so showing j goes into layouts[j].
        final LinearLayout[] layouts = {
                viewHolder.cvHour1,
                viewHolder.cvHour2,
                viewHolder.cvHour3,
                viewHolder.cvHour4,
                viewHolder.cvHour6,
                viewHolder.cvHour7,
                viewHolder.cvHour8,
                viewHolder.cvHour9
        };

        // Every slot is reset first, because recycled views still hold the times, language,
        // sold-out overlay and styling from their previous movie.
        for (int j = 0; j < layouts.length; j++) {

            final TextView language = layouts[j].findViewById(R.id.tvLanguage);

            final TextView hour = layouts[j].findViewById(R.id.tvHour);
            hour.setText("");
            language.setText("");
            layouts[j].findViewById(R.id.lySold).setVisibility(View.GONE);
            // Even slots get gradient 1 with white text and odd slots get gradient 2 with black
            // text, giving alternating slots.
            if (j%2 == 0) {
                layouts[j].setBackgroundResource(R.drawable.border_gradient_1);
                hour.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                language.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            } else {
                layouts[j].setBackgroundResource(R.drawable.border_gradient_2);
                hour.setTextColor(context.getResources().getColor(R.color.md_black_1000));
                language.setTextColor(context.getResources().getColor(R.color.md_black_1000));

            }
        }

        // Set hours and functions
        if (!movie.getFunctionList().isEmpty() && movie.getFunctionList().size() <= MAX_HOURS) {
            // Runs only for 1 to 8 showings. A longer list, such as ten, or an empty list goes to
            // the else branch and leaves all eight slots blank.
            for (int j = 0; j < movie.getFunctionList().size(); j++) {
                Function function = movie.getFunctionList().get(j);
                TextView hour = layouts[j].findViewById(R.id.tvHour);
                TextView language = layouts[j].findViewById(R.id.tvLanguage);
                LinearLayout lySold = layouts[j].findViewById(R.id.lySold);
                // Keeps the first five characters, so "12:00" stays as it is and a longer value
                // like "12:00:00" shows as "12:00". Hour text shorter than five characters throws.
                hour.setText(function.getHour().substring(0, 5));
                language.setText(function.getLanguage());

                // A sold-out slot shows the lySold overlay and hides the language, keeping the
                // background set in the reset loop.
                if (function.isSoldOut()) {
                    lySold.setVisibility(View.VISIBLE);
                    language.setVisibility(View.GONE);
                    Log.d("Sold out ====>", movie.getName() + " " + function.getHour());
                } else {
                    if (j%2 == 0) {
                        layouts[j].setBackgroundResource(R.drawable.border_gradient_1);
                        hour.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                        language.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                    } else {
                        layouts[j].setBackgroundResource(R.drawable.border_gradient_2);
                        hour.setTextColor(context.getResources().getColor(R.color.md_black_1000));
                        language.setTextColor(context.getResources().getColor(R.color.md_black_1000));
                    }
                    lySold.setVisibility(View.GONE);
                    language.setVisibility(View.VISIBLE);
                    Log.d("Not sold out ====>", movie.getName() + " " + function.getHour());
                }
            }

        } else {
            // Blanks every slot for an empty or too-long showing list.
            for (int j = 0; j < MAX_HOURS; j++) {
                TextView hour = layouts[j].findViewById(R.id.tvHour);
                TextView language = layouts[j].findViewById(R.id.tvLanguage);
                LinearLayout lySold = layouts[j].findViewById(R.id.lySold);
                hour.setText("");
                language.setText("");
                lySold.setVisibility(View.GONE);
            }
        }

        // Set horizontal or vertical
        if (!verticalPosition) {
            // A null format type skips the switch, so the format band keeps whatever colour and
            // icon the recycled view already had.
            if (movie.getFormatType() != null) {
                switch (movie.getFormatType()) {
                    case FORMAT2D:
                        setColor(viewHolder.lyFormat, R.color.format_2d);
                        Glide.with(context).load(R.drawable.format_2d).into(viewHolder.ivFormat);
                        break;
                    case FORMAT3D:
                        setColor(viewHolder.lyFormat, R.color.format_3d);
                        Glide.with(context).load(R.drawable.format_3d).into(viewHolder.ivFormat);
                        break;
                    case FORMAT4D:
                        setColor(viewHolder.lyFormat, R.color.format_4d);
                        Glide.with(context).load(R.drawable.format_4d).into(viewHolder.ivFormat);
                        break;
                }
            }

            // The loop stops one short of the list size. For seven showings, slots 0 to 5 switch
            // to 22 sp while slot 6 keeps its layout size.
            for (int j = 0; j < movie.getFunctionList().size()-1 && j < layouts.length; j++) {
                final TextView hour = layouts[j].findViewById(R.id.tvHour);
                hour.setTextSize(22);
            }

        } else {

            // Alternates the band colour by movie index, so movie 0 gets vertical_1, movie 1
            // vertical_2, and so on. Both copies of a movie get the same colour.
            if (i%movieList.size()%2 == 0)
                setColor(viewHolder.lyFormat, R.color.vertical_1);
            else
                setColor(viewHolder.lyFormat, R.color.vertical_2);

            if (movie.getFormatType() != null) {
                switch (movie.getFormatType()) {
                    case FORMAT2D:
                        Glide.with(context).load(R.drawable.format_2d).into(viewHolder.ivFormat);
                        break;
                    case FORMAT3D:
                        Glide.with(context).load(R.drawable.format_3d).into(viewHolder.ivFormat);
                        break;
                    case FORMAT4D:
                        Glide.with(context).load(R.drawable.format_4d).into(viewHolder.ivFormat);
                        break;
                }
            }

            // Every filled slot, up to eight, gets 20 sp text.
            for (int j = 0; j < movie.getFunctionList().size() && j < layouts.length; j++) {
                final TextView hour = layouts[j].findViewById(R.id.tvHour);
                hour.setTextSize(20);
            }

            // Each label is bold and the appended value is plain. These spannable texts replace
            // the plain duration and grade set at the top of the method.
            SpannableStringBuilder duration = getBoldText("Duración: ");
            duration.append(movie.getDuration()).append(" minutos");
            SpannableStringBuilder gender = getBoldText("Género: ");
            gender.append(movie.getGender());
            SpannableStringBuilder grade = getBoldText("Clasificación: ");
            grade.append(movie.getGrade());

            viewHolder.tvDuration.setText(duration, TextView.BufferType.SPANNABLE);
            viewHolder.tvGender.setText(gender, TextView.BufferType.SPANNABLE);
            viewHolder.tvGrade.setText(grade, TextView.BufferType.SPANNABLE);
        }
    }

    private SpannableStringBuilder getBoldText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString boldSpannable = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the bold from spreading to text appended after the label.
        boldSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(boldSpannable);
        return builder;
    }

    @SuppressLint("NewApi")
    private void setColor(LinearLayout layout, int idColor) {
        // Context.getColor(int) exists only from API 23. Below that, ContextCompat resolves the
        // same colour resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            layout.setBackgroundColor(context.getColor(idColor));
        else
            layout.setBackgroundColor(ContextCompat.getColor(context, idColor));
    }

    @Override
    public int getItemCount() {
        // Twice the list size gives the duplicated run that the activity's scroll listener jumps
        // back over. A null list reports no items.
        return movieList == null ? 0 : movieList.size()*2;
    }

    /**
     * Looks up every child view once per inflated item. tvGender is used only in the vertical
     * branch.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvName;
        private TextView tvGrade;
        private TextView tvDuration;
        private TextView tvGender;
        private ImageView ivFormat;

        private LinearLayout cvHour1;
        private LinearLayout cvHour2;
        private LinearLayout cvHour3;
        private LinearLayout cvHour4;
        private LinearLayout cvHour6;
        private LinearLayout cvHour7;
        private LinearLayout cvHour8;
        private LinearLayout cvHour9;

        private LinearLayout lyFormat;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvGrade = itemView.findViewById(R.id.tvGrade);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            ivFormat = itemView.findViewById(R.id.ivFormat);
            tvGender = itemView.findViewById(R.id.tvGender);
            lyFormat = itemView.findViewById(R.id.lyFormat);

            cvHour1 = itemView.findViewById(R.id.cvHour1);
            cvHour2 = itemView.findViewById(R.id.cvHour2);
            cvHour3 = itemView.findViewById(R.id.cvHour3);
            cvHour4 = itemView.findViewById(R.id.cvHour4);
            cvHour6 = itemView.findViewById(R.id.cvHour6);
            cvHour7 = itemView.findViewById(R.id.cvHour7);
            cvHour8 = itemView.findViewById(R.id.cvHour8);
            cvHour9 = itemView.findViewById(R.id.cvHour9);

        }
    }
}

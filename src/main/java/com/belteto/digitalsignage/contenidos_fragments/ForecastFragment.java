/*
 * Shows the current weather and five forecast entries for one fixed latitude and longitude, and
 * logs that this content is playing. onCreateView inflates the layout with its root hidden, binds
 * every view and sets its typeface, then starts two asynchronous Retrofit calls, one for current
 * weather and one for the forecast. It also writes a playback Evento to Realm and starts the task
 * that sends it. Each successful callback stores its response body in a field and fills its own
 * views. Only the forecast path makes the root visible, so the screen appears only after all five
 * forecast slots are filled.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;
import com.belteto.digitalsignage.webservices.ApiOpenWeatherMap;
import com.belteto.digitalsignage.webservices.pojos.OpenWeatherMapForecastResponse;
import com.belteto.digitalsignage.webservices.pojos.OpenWeatherMapWeatherResponse;

import io.realm.Realm;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint check that rejects fragments with a non-default constructor, because
 * ForecastFragment(double) exists next to the no-argument one.
 */
@SuppressLint("ValidFragment")
public class ForecastFragment extends Fragment implements IContenido {

    /**
     * Set in onAttach from the hosting activity and used later by Realm.init and the API factory
     * in onCreateView; it stays null if those run before attachment.
     */
    private Context mContext;

    /**
     * Holds the body of the last successful current-weather response. It is assigned only in the
     * getWeather callback, immediately before showWeather reads it.
     */
    private OpenWeatherMapWeatherResponse weatherResponse;
    /**
     * Holds the body of the last successful forecast response. showForecast reads list entries 0
     * to 4 from it, so it must hold at least five entries.
     */
    private OpenWeatherMapForecastResponse forecastResponse;

    // Duracion del forecast
    private double duration;

    /**
     * The root container, hidden in onCreateView and shown only at the end of showForecast.
     */
    private LinearLayout llForecast;
    /**
     * Section containers for title, body, banner and footer, looked up in initComponents.
     */
    private RelativeLayout rlForecastTittle, rlBody, rlBanner, rlFooter;
    /**
     * Labels and values for the current-conditions section, filled by showWeather; the label views
     * only get a typeface, and their text comes from the layout.
     */
    private TextView tvForecast, tvLocation, tvSunrise, tvSunriseValue, tvSunset, tvSunsetValue, tvTempValue,
            tvTempSymbol, tvThermalSensation, tvThermalSensationValue, tvThermalSensationSymbol, tvDate, tvDescription,
            tvWind, tvWindValue, tvHumidity, tvHumidityValue, tvPressure, tvPressureValue;
    /**
     * Footer clock pieces, written together by actualizarHora from one time snapshot.
     */
    private TextView tvHour, tvSeparator, tvMinutes, tvMeridian;
    /**
     * Views for forecast slot one, filled from list index 0; each later group of eight views
     * follows the same pattern for the next index.
     */
    private TextView tvFirstForecastTime, tvFirstForecastDescripcion, tvFirstForecastWind, tvFirstForecastPressure,
            tvFirstForecastMin, tvFirstForecastMinValue, tvFirstForecastMax, tvFirstForecastMaxValue;

    /**
     * Views for forecast slot two, filled from list index 1.
     */
    private TextView tvSecondForecastTime, tvSecondForecastDescripcion, tvSecondForecastWind, tvSecondForecastPressure,
            tvSecondForecastMin, tvSecondForecastMinValue, tvSecondForecastMax, tvSecondForecastMaxValue;

    /**
     * Views for forecast slot three, filled from list index 2.
     */
    private TextView tvThirdForecastTime, tvThirdForecastDescripcion, tvThirdForecastWind, tvThirdForecastPressure,
            tvThirdForecastMin, tvThirdForecastMinValue, tvThirdForecastMax, tvThirdForecastMaxValue;

    /**
     * Views for forecast slot four, filled from list index 3.
     */
    private TextView tvFourthForecastTime, tvFourthForecastDescripcion, tvFourthForecastWind, tvFourthForecastPressure,
            tvFourthForecastMin, tvFourthForecastMinValue, tvFourthForecastMax, tvFourthForecastMaxValue;

    /**
     * Views for forecast slot five, filled from list index 4, the last index showForecast reads.
     */
    private TextView tvFifthForecastTime, tvFifthForecastDescripcion, tvFifthForecastWind, tvFifthForecastPressure,
            tvFifthForecastMin, tvFifthForecastMinValue, tvFifthForecastMax, tvFifthForecastMaxValue;
    /**
     * Icons for the current-conditions section; ivWeather and ivWind change at runtime, and the
     * rest keep their layout images.
     */
    private ImageView ivSunrise, ivSunset, ivWeather, ivThermometer, ivWind, ivHumidity, ivPressure;
    /**
     * Condition icons for the five forecast slots, each set from mostrarIcono.
     */
    private ImageView ivFirstForecast, ivSecondForecast, ivThirdForecast, ivFourthForecast, ivFifthForecast;

    /**
     * Restores duration from the arguments bundle, which is how the value survives when the
     * framework recreates the fragment through the no-argument constructor.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, duration keeps what the constructor set, or 0.0 after a
            // no-argument construction.
            duration = getArguments().getDouble("DURATION");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_forecast, container, false);
        llForecast = v.findViewById(R.id.ll_forecast);
        // Stays hidden until showForecast finishes, so a successful weather call alone doesn't
        // reveal partly filled content.
        llForecast.setVisibility(View.GONE);

        // Views must be bound before the calls are started, because both callbacks write straight
        // into these fields.
        initComponents(v);

        // Requests current weather with the "metric" unit and "es" language strings. The result is
        // handled later in the callback, not here.
        getWeather("YOUR_OPENWEATHERMAP_API_KEY", Double.parseDouble("-31.436723"), Double.parseDouble("-62.071723"),
                "metric", "es");
        // Asks for 5 forecast entries, which matches the five slots showForecast fills from
        // indexes 0 to 4.
        getForecast("YOUR_OPENWEATHERMAP_API_KEY", Double.parseDouble("-31.436723"), Double.parseDouble("-62.071723"), 5,
                "metric", "es");

        // Uses mContext, which onAttach set before onCreateView runs. Realm must be initialised
        // before getDefaultInstance can be called.
        Realm.init(mContext);
        Realm realm = Realm.getDefaultInstance();
        // copyToRealm is valid only inside a write transaction, so the event is built and copied
        // between beginTransaction and commitTransaction.
        realm.beginTransaction();

        // The returned event is customised with the active-player flag, a type and a description
        // before it is stored.
        Evento evento = CreateEvent.getEvent(getActivity(), true);
        evento.setReproductorActivo(true);
        evento.setTipo("REPRODUCIENDO_CLIMA");
        evento.setDescripcion("Reproduciendo clima.");
        // Realm stores a managed copy, so changes to the local evento after this line would not
        // reach the database.
        realm.copyToRealm(evento);

        realm.commitTransaction();
        // Closes this Realm instance once the write is committed; the sending task below opens
        // whatever it needs itself.
        realm.close();

        // Se envia el evento de REPRODUCIENDO CLIMA
        TareaAsyncEnviarEvento tarea = new TareaAsyncEnviarEvento(getActivity().getApplicationContext());
        // Runs after the commit, so the event written above is already stored when the send task
        // starts.
        tarea.execute();
        return v;
    }

    /**
     * Binds every view the show methods use and assigns one of three typefaces to each text view.
     * The typefaces are created once here and shared by all views.
     */
    private void initComponents(View v) {
        // Reads fonts from the application's asset folder; createFromAsset throws if a font file
        // is missing, which would abort view creation.
        AssetManager am = getActivity().getApplicationContext().getAssets();
        Typeface gothamBlackFont = Typeface.createFromAsset(am, "font/gotham_black.otf");
        Typeface gothamMediumFont = Typeface.createFromAsset(am, "font/gotham_medium.otf");
        Typeface gothamBookFont = Typeface.createFromAsset(am, "font/gotham_book.otf");

        // Title section: the heading and the location name that showWeather fills.
        rlForecastTittle = v.findViewById(R.id.rl_forecast_tittle);
        tvForecast = v.findViewById(R.id.now_forecast);
        tvForecast.setTypeface(gothamBlackFont);

        tvLocation = v.findViewById(R.id.tv_location);
        tvLocation.setTypeface(gothamBookFont);

        // Body section: sunrise and sunset rows, each an icon, a label and a value.
        rlBody = v.findViewById(R.id.rl_body);
        ivSunrise = v.findViewById(R.id.iv_sun_rise);
        tvSunrise = v.findViewById(R.id.tv_sun_rise);
        tvSunrise.setTypeface(gothamBookFont);
        tvSunriseValue = v.findViewById(R.id.tv_sun_rise_value);
        tvSunriseValue.setTypeface(gothamBlackFont);

        ivSunset = v.findViewById(R.id.iv_sun_set);
        tvSunset = v.findViewById(R.id.tv_sun_set);
        tvSunset.setTypeface(gothamBookFont);
        tvSunsetValue = v.findViewById(R.id.tv_sun_set_value);
        tvSunsetValue.setTypeface(gothamBlackFont);

        // Main conditions: weather icon, date, temperature with its symbol, feels-like value and
        // description.
        ivWeather = v.findViewById(R.id.iv_weather);
        tvDate = v.findViewById(R.id.tv_date);
        tvDate.setTypeface(gothamMediumFont);
        tvTempValue = v.findViewById(R.id.tv_temp_value);
        tvTempValue.setTypeface(gothamBlackFont);
        tvTempSymbol = v.findViewById(R.id.tv_temp_symbol);
        tvTempSymbol.setTypeface(gothamBlackFont);
        ivThermometer = v.findViewById(R.id.iv_thermometer);
        tvThermalSensation = v.findViewById(R.id.tv_thermal_sensation);
        tvThermalSensation.setTypeface(gothamBlackFont);
        tvThermalSensationValue = v.findViewById(R.id.tv_thermal_sensation_value);
        tvThermalSensationValue.setTypeface(gothamBlackFont);
        tvThermalSensationSymbol = v.findViewById(R.id.tv_thermal_sensation_value_symbol);
        tvThermalSensationSymbol.setTypeface(gothamBlackFont);
        tvDescription = v.findViewById(R.id.tv_description);
        tvDescription.setTypeface(gothamBlackFont);

        // Banner: wind, humidity and pressure rows, each an icon, a label and a value.
        rlBanner = v.findViewById(R.id.rl_banner);
        ivWind = v.findViewById(R.id.iv_wind);
        tvWind = v.findViewById(R.id.tv_wind);
        tvWind.setTypeface(gothamBookFont);
        tvWindValue = v.findViewById(R.id.tv_wind_value);
        tvWindValue.setTypeface(gothamBlackFont);
        ivHumidity = v.findViewById(R.id.iv_humidity);
        tvHumidity = v.findViewById(R.id.tv_humidity);
        tvHumidity.setTypeface(gothamBookFont);
        tvHumidityValue = v.findViewById(R.id.tv_humidity_value);
        tvHumidityValue.setTypeface(gothamBlackFont);
        ivPressure = v.findViewById(R.id.iv_pressure);
        tvPressure = v.findViewById(R.id.tv_pressure);
        tvPressure.setTypeface(gothamBookFont);
        tvPressureValue = v.findViewById(R.id.tv_pressure_value);
        tvPressureValue.setTypeface(gothamBlackFont);

        // Footer clock: hour, separator, minutes and meridian, filled by actualizarHora.
        rlFooter = v.findViewById(R.id.rl_footer);
        tvHour = v.findViewById(R.id.tv_hour);
        tvHour.setTypeface(gothamBlackFont);
        tvSeparator = v.findViewById(R.id.tv_separator);
        tvSeparator.setTypeface(gothamMediumFont);
        tvMinutes = v.findViewById(R.id.tv_minutes);
        tvMinutes.setTypeface(gothamMediumFont);
        tvMeridian = v.findViewById(R.id.tv_meridian);
        tvMeridian.setTypeface(gothamMediumFont);

        // First forecast slot. Time, min and max use the heaviest typeface, description the medium
        // one, and wind and pressure the lightest; slots two to five repeat this.
        ivFirstForecast = v.findViewById(R.id.iv_first_forecast);
        tvFirstForecastTime = v.findViewById(R.id.tv_first_forecast_time);
        tvFirstForecastTime.setTypeface(gothamBlackFont);
        tvFirstForecastDescripcion = v.findViewById(R.id.tv_first_forecast_description);
        tvFirstForecastDescripcion.setTypeface(gothamMediumFont);
        tvFirstForecastWind = v.findViewById(R.id.tv_first_forecast_wind);
        tvFirstForecastWind.setTypeface(gothamBookFont);
        tvFirstForecastPressure = v.findViewById(R.id.tv_first_forecast_pressure);
        tvFirstForecastPressure.setTypeface(gothamBookFont);
        tvFirstForecastMin = v.findViewById(R.id.tv_first_forecast_temp_min);
        tvFirstForecastMin.setTypeface(gothamBlackFont);
        tvFirstForecastMinValue = v.findViewById(R.id.tv_first_forecast_temp_min_value);
        tvFirstForecastMinValue.setTypeface(gothamBlackFont);
        tvFirstForecastMax = v.findViewById(R.id.tv_first_forecast_temp_max);
        tvFirstForecastMax.setTypeface(gothamBlackFont);
        tvFirstForecastMaxValue = v.findViewById(R.id.tv_first_forecast_temp_max_value);
        tvFirstForecastMaxValue.setTypeface(gothamBlackFont);

        // Second forecast slot, same bindings and typefaces as the first.
        ivSecondForecast = v.findViewById(R.id.iv_second_forecast);
        tvSecondForecastTime = v.findViewById(R.id.tv_second_forecast_time);
        tvSecondForecastTime.setTypeface(gothamBlackFont);
        tvSecondForecastDescripcion = v.findViewById(R.id.tv_second_forecast_description);
        tvSecondForecastDescripcion.setTypeface(gothamMediumFont);
        tvSecondForecastWind = v.findViewById(R.id.tv_second_forecast_wind);
        tvSecondForecastWind.setTypeface(gothamBookFont);
        tvSecondForecastPressure = v.findViewById(R.id.tv_second_forecast_pressure);
        tvSecondForecastPressure.setTypeface(gothamBookFont);
        tvSecondForecastMin = v.findViewById(R.id.tv_second_forecast_temp_min);
        tvSecondForecastMin.setTypeface(gothamBlackFont);
        tvSecondForecastMinValue = v.findViewById(R.id.tv_second_forecast_temp_min_value);
        tvSecondForecastMinValue.setTypeface(gothamBlackFont);
        tvSecondForecastMax = v.findViewById(R.id.tv_second_forecast_temp_max);
        tvSecondForecastMax.setTypeface(gothamBlackFont);
        tvSecondForecastMaxValue = v.findViewById(R.id.tv_second_forecast_temp_max_value);
        tvSecondForecastMaxValue.setTypeface(gothamBlackFont);

        // Third forecast slot, same bindings and typefaces as the first.
        ivThirdForecast = v.findViewById(R.id.iv_third_forecast);
        tvThirdForecastTime = v.findViewById(R.id.tv_third_forecast_time);
        tvThirdForecastTime.setTypeface(gothamBlackFont);
        tvThirdForecastDescripcion = v.findViewById(R.id.tv_third_forecast_description);
        tvThirdForecastDescripcion.setTypeface(gothamMediumFont);
        tvThirdForecastWind = v.findViewById(R.id.tv_third_forecast_wind);
        tvThirdForecastWind.setTypeface(gothamBookFont);
        tvThirdForecastPressure = v.findViewById(R.id.tv_third_forecast_pressure);
        tvThirdForecastPressure.setTypeface(gothamBookFont);
        tvThirdForecastMin = v.findViewById(R.id.tv_third_forecast_temp_min);
        tvThirdForecastMin.setTypeface(gothamBlackFont);
        tvThirdForecastMinValue = v.findViewById(R.id.tv_third_forecast_temp_min_value);
        tvThirdForecastMinValue.setTypeface(gothamBlackFont);
        tvThirdForecastMax = v.findViewById(R.id.tv_third_forecast_temp_max);
        tvThirdForecastMax.setTypeface(gothamBlackFont);
        tvThirdForecastMaxValue = v.findViewById(R.id.tv_third_forecast_temp_max_value);
        tvThirdForecastMaxValue.setTypeface(gothamBlackFont);

        // Fourth forecast slot, same bindings and typefaces as the first.
        ivFourthForecast = v.findViewById(R.id.iv_fourth_forecast);
        tvFourthForecastTime = v.findViewById(R.id.tv_fourth_forecast_time);
        tvFourthForecastTime.setTypeface(gothamBlackFont);
        tvFourthForecastDescripcion = v.findViewById(R.id.tv_fourth_forecast_description);
        tvFourthForecastDescripcion.setTypeface(gothamMediumFont);
        tvFourthForecastWind = v.findViewById(R.id.tv_fourth_forecast_wind);
        tvFourthForecastWind.setTypeface(gothamBookFont);
        tvFourthForecastPressure = v.findViewById(R.id.tv_fourth_forecast_pressure);
        tvFourthForecastPressure.setTypeface(gothamBookFont);
        tvFourthForecastMin = v.findViewById(R.id.tv_fourth_forecast_temp_min);
        tvFourthForecastMin.setTypeface(gothamBlackFont);
        tvFourthForecastMinValue = v.findViewById(R.id.tv_fourth_forecast_temp_min_value);
        tvFourthForecastMinValue.setTypeface(gothamBlackFont);
        tvFourthForecastMax = v.findViewById(R.id.tv_fourth_forecast_temp_max);
        tvFourthForecastMax.setTypeface(gothamBlackFont);
        tvFourthForecastMaxValue = v.findViewById(R.id.tv_fourth_forecast_temp_max_value);
        tvFourthForecastMaxValue.setTypeface(gothamBlackFont);

        // Fifth forecast slot, same bindings and typefaces as the first.
        ivFifthForecast = v.findViewById(R.id.iv_fifth_forecast);
        tvFifthForecastTime = v.findViewById(R.id.tv_fifth_forecast_time);
        tvFifthForecastTime.setTypeface(gothamBlackFont);
        tvFifthForecastDescripcion = v.findViewById(R.id.tv_fifth_forecast_description);
        tvFifthForecastDescripcion.setTypeface(gothamMediumFont);
        tvFifthForecastWind = v.findViewById(R.id.tv_fifth_forecast_wind);
        tvFifthForecastWind.setTypeface(gothamBookFont);
        tvFifthForecastPressure = v.findViewById(R.id.tv_fifth_forecast_pressure);
        tvFifthForecastPressure.setTypeface(gothamBookFont);
        tvFifthForecastMin = v.findViewById(R.id.tv_fifth_forecast_temp_min);
        tvFifthForecastMin.setTypeface(gothamBlackFont);
        tvFifthForecastMinValue = v.findViewById(R.id.tv_fifth_forecast_temp_min_value);
        tvFifthForecastMinValue.setTypeface(gothamBlackFont);
        tvFifthForecastMax = v.findViewById(R.id.tv_fifth_forecast_temp_max);
        tvFifthForecastMax.setTypeface(gothamBlackFont);
        tvFifthForecastMaxValue = v.findViewById(R.id.tv_fifth_forecast_temp_max_value);
        tvFifthForecastMaxValue.setTypeface(gothamBlackFont);

    }

    /**
     * Factory used to create the fragment. It passes duration to the constructor for immediate use
     * and also stores it under "DURATION" in the arguments, which onCreate reads back after any
     * recreation.
     */
    public static ForecastFragment newInstance(double duration) {
        ForecastFragment fragment = new ForecastFragment(duration);
        Bundle args = new Bundle();
        args.putDouble("DURATION", duration);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by the framework when it recreates the fragment; duration then comes only from the
     * arguments bundle.
     */
    public ForecastFragment() {
        // Required empty public constructor
    }

    /**
     * The framework recreates fragments with the empty constructor above, so state must travel
     * through the arguments set in newInstance.
     */
    @SuppressLint("ValidFragment")
    public ForecastFragment(double duration) {
        // Sets the field directly for a fragment built by newInstance, before onCreate runs.
        this.duration = duration;
    }

    /**
     * Builds the current-weather call through the factory and enqueues it without blocking. The
     * callback fills the screen only for a successful HTTP status; an error status is dropped
     * without logging, and a network failure is logged.
     */
    private void getWeather(String key, Double lat, Double lon, String unit, String lang) {
        Call<OpenWeatherMapWeatherResponse> call = ApiOpenWeatherMap.Factory.getInstance(mContext)
                .getWeatherResponseCall(key, lat, lon, unit, lang);
        call.enqueue(new Callback<OpenWeatherMapWeatherResponse>() {
            @Override
            public void onResponse(Call<OpenWeatherMapWeatherResponse> call,
                    Response<OpenWeatherMapWeatherResponse> response) {
                // Prints to standard output on every response, successful or not, before the
                // status check.
                System.out.println("Paso por la call de getWeather");
                // isSuccessful is true only for 2xx statuses, so the body is read and shown only
                // then.
                if (response.isSuccessful()) {
                    weatherResponse = response.body();
                    showWeather();
                }
            }

            @Override
            public void onFailure(Call<OpenWeatherMapWeatherResponse> call, Throwable t) {
                // A failed call leaves the current-weather views unchanged; the root still becomes
                // visible if the forecast call succeeds.
                Log.e("getWeather", "Error Call", t);
            }
        });
    }

    /**
     * Fills the current-conditions views from weatherResponse. It uses only the first entry of the
     * weather list for icon and description, and ends by setting the footer clock.
     */
    private void showWeather() {

        // TextView Location
        tvLocation.setText(weatherResponse.getName());
        // ImageView Weather
        ivWeather
                .setImageResource(mostrarIcono(weatherResponse.getWeather().get(0).getId(),
                        weatherResponse.getWeather().get(0).getIcon()));
        // TextView Sunrise
        tvSunriseValue.setText(
                String.valueOf(
                        AppUtils.convertLongHoursMinutes(weatherResponse.getSys().getSunrise().longValue() * 1000)));
        // TextView Sunset
        tvSunsetValue.setText(
                String.valueOf(AppUtils.convertLongHoursMinutes(weatherResponse.getSys().getSunset().longValue() * 1000)));
        // TextView Actual Temperature
        tvTempValue.setText(String.valueOf(AppUtils.redondearNDecimales(weatherResponse.getMain().getTemp(), 1)));
        // TextView Date
        Date date = new Date();
        // Uses the device's current time for the date, not a time from the response, then
        // upper-cases the formatted text.
        tvDate.setText(AppUtils.convertDate(date).toUpperCase());
        // TextView Thermical Sensation
        int sensacionTermica = (int) (AppUtils.redondearNDecimales(
                weatherResponse.getMain().getTempMax() + weatherResponse.getMain().getTempMin(), 0)) / 2;
        tvThermalSensationValue.setText(String.valueOf(sensacionTermica));
        // TextView Description
        String description = weatherResponse.getWeather().get(0).getDescription();
        // Capitalises only the first character. An empty description throws
        // StringIndexOutOfBoundsException here, because substring(0, 1) needs at least one
        // character.
        description = description.substring(0, 1).toUpperCase() + description.substring(1);
        tvDescription.setText(description);
        // TextView Wind
        Double direccionViento = weatherResponse.getWind().getDeg();
        // The compass label comes from the same degrees later used to rotate the wind icon.
        String vientoString = getWindDirection(direccionViento);

        // Speed goes through the km/h helper, is rounded to zero decimals and cast to int, so no
        // fraction reaches the screen.
        int velocidadViento = (int) AppUtils.redondearNDecimales(
                AppUtils.convertirMStoKmH(weatherResponse.getWind().getSpeed().doubleValue()), 0);
        // Shows speed, unit and compass label, e.g. "12 Km/h SE". The next line rotates the icon
        // by the degrees minus 90: 90 degrees leaves it unrotated, and 0 degrees turns it 90
        // degrees counter-clockwise.
        tvWindValue.setText(String.valueOf(velocidadViento) + " Km/h " + vientoString);
        // Rotar imagen de wind según dirección
        ivWind.setRotation(direccionViento.floatValue() - 90);
        // TextView humidity
        tvHumidityValue.setText(String.valueOf(weatherResponse.getMain().getHumidity()) + " %");
        // TextView pressure
        tvPressureValue.setText(weatherResponse.getMain().getPressure() + " hPa");

        // The footer clock is written here, once per successful weather response.
        actualizarHora();

    }

    /**
     * Takes one time snapshot so hour, minutes and meridian all describe the same instant, even if
     * a minute ends between the three setText calls.
     */
    private void actualizarHora() {
        Date date = new Date();
        long dateLong = date.getTime();
        // Hora
        tvHour.setText(AppUtils.convertLongHours(dateLong));
        // Minuto
        tvMinutes.setText(AppUtils.convertLongMinutes(dateLong));
        // Meridiam
        tvMeridian.setText(AppUtils.convertLongMeridiam(dateLong));
    }

    /**
     * Same pattern as getWeather for the forecast: the call is enqueued with the requested count,
     * and only a 2xx response stores the body and fills the slots.
     */
    private void getForecast(String key, Double lat, Double lon, Integer cant, String unit, String lang) {
        Call<OpenWeatherMapForecastResponse> call = ApiOpenWeatherMap.Factory.getInstance(mContext)
                .getForecastResponseCall(key, lat, lon, cant, unit, lang);

        call.enqueue(new Callback<OpenWeatherMapForecastResponse>() {
            @Override
            public void onResponse(Call<OpenWeatherMapForecastResponse> call,
                    Response<OpenWeatherMapForecastResponse> response) {
                // Prints to standard output on every forecast response, before the status check.
                System.out.println("Paso por la call de getForecast");
                if (response.isSuccessful()) {
                    forecastResponse = response.body();
                    // showForecast indexes entries 0 to 4 directly, so a body with fewer entries
                    // throws before the root is made visible.
                    showForecast();
                }
            }

            @Override
            public void onFailure(Call<OpenWeatherMapForecastResponse> call, Throwable t) {
                // A failed forecast call leaves the root hidden, so nothing from either call is
                // shown.
                Log.e("getForecast", "Error Call", t);
            }
        });
    }

    /**
     * Fills the five slots from forecast list entries 0 to 4 in order. Each slot shows an icon, a
     * time, an upper-cased description, wind, pressure and rounded min and max temperatures, and
     * the root becomes visible at the end.
     */
    private void showForecast() {
        //--------------- FIRST FORECAST ---------------//
        // ImageView
        ivFirstForecast
                .setImageResource(mostrarIcono(forecastResponse.getList().get(0).getWeather().get(0).getId(),
                        forecastResponse.getList().get(0).getWeather().get(0).getIcon()));
        // TextView Time
        tvFirstForecastTime.setText(
                String.valueOf(
                        AppUtils.convertLongHoursMinutesWithM(forecastResponse.getList().get(0).getDt().longValue() * 1000)));
        // TextView Description
        tvFirstForecastDescripcion
                .setText(forecastResponse.getList().get(0).getWeather().get(0).getDescription().toUpperCase());
        // TextView Wind
        String vientoString = getWindDirection(forecastResponse.getList().get(0).getWind().getDeg());
        // Wind speed is converted to km/h, rounded to zero decimals, cast to int and joined with
        // the compass label, as in showWeather.
        tvFirstForecastWind.setText(String.valueOf(
                (int) AppUtils.redondearNDecimales(AppUtils.convertirMStoKmH(forecastResponse.getList().get(0).getWind().getSpeed()), 0))
                + " Km/h " + vientoString);
        // TextView Pressure
        tvFirstForecastPressure.setText(forecastResponse.getList().get(0).getMain().getPressure() + " hPa");
        // TextView Min
        tvFirstForecastMinValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(0).getMain().getTempMin(), 0))
                        + "º");
        // TextView Max
        tvFirstForecastMaxValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(0).getMain().getTempMax(), 0))
                        + "º");

        //--------------- SECOND FORECAST ---------------//
        // ImageView
        ivSecondForecast
                .setImageResource(mostrarIcono(forecastResponse.getList().get(1).getWeather().get(0).getId(),
                        forecastResponse.getList().get(1).getWeather().get(0).getIcon()));
        // TextView Time
        tvSecondForecastTime.setText(
                String.valueOf(
                        AppUtils.convertLongHoursMinutesWithM(forecastResponse.getList().get(1).getDt().longValue() * 1000)));
        // TextView Description
        tvSecondForecastDescripcion
                .setText(forecastResponse.getList().get(1).getWeather().get(0).getDescription().toUpperCase());
        // TextView Wind
        vientoString = getWindDirection(forecastResponse.getList().get(1).getWind().getDeg());
        // Second slot, using list index 1 with the same conversions as the first.
        tvSecondForecastWind.setText(String.valueOf(
                (int) AppUtils.redondearNDecimales(AppUtils.convertirMStoKmH(forecastResponse.getList().get(1).getWind().getSpeed()), 0))
                + " Km/h " + vientoString);
        // TextView Pressure
        tvSecondForecastPressure.setText(forecastResponse.getList().get(1).getMain().getPressure() + " hPa");
        // TextView Min
        tvSecondForecastMinValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(1).getMain().getTempMin(), 0))
                        + "º");
        // TextView Max
        tvSecondForecastMaxValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(1).getMain().getTempMax(), 0))
                        + "º");

        //--------------- THIRD FORECAST ---------------//
        // ImageView
        ivThirdForecast
                .setImageResource(mostrarIcono(forecastResponse.getList().get(2).getWeather().get(0).getId(),
                        forecastResponse.getList().get(2).getWeather().get(0).getIcon()));
        // TextView Time
        tvThirdForecastTime.setText(
                String.valueOf(
                        AppUtils.convertLongHoursMinutesWithM(forecastResponse.getList().get(2).getDt().longValue() * 1000)));
        // TextView Description
        tvThirdForecastDescripcion
                .setText(forecastResponse.getList().get(2).getWeather().get(0).getDescription().toUpperCase());
        // TextView Wind
        vientoString = getWindDirection(forecastResponse.getList().get(2).getWind().getDeg());
        // Third slot, using list index 2 with the same conversions as the first.
        tvThirdForecastWind.setText(String.valueOf(
                (int) AppUtils.redondearNDecimales(AppUtils.convertirMStoKmH(forecastResponse.getList().get(2).getWind().getSpeed()), 0))
                + " Km/h " + vientoString);
        // TextView Pressure
        tvThirdForecastPressure.setText(forecastResponse.getList().get(2).getMain().getPressure() + " hPa");
        // TextView Min
        tvThirdForecastMinValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(2).getMain().getTempMin(), 0))
                        + "º");
        // TextView Max
        tvThirdForecastMaxValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(2).getMain().getTempMax(), 0))
                        + "º");

        //--------------- FOURTH FORECAST ---------------//
        // ImageView
        ivFourthForecast
                .setImageResource(mostrarIcono(forecastResponse.getList().get(3).getWeather().get(0).getId(),
                        forecastResponse.getList().get(3).getWeather().get(0).getIcon()));
        // TextView Time
        tvFourthForecastTime.setText(
                String.valueOf(
                        AppUtils.convertLongHoursMinutesWithM(forecastResponse.getList().get(3).getDt().longValue() * 1000)));
        // TextView Description
        tvFourthForecastDescripcion
                .setText(forecastResponse.getList().get(3).getWeather().get(0).getDescription().toUpperCase());
        // TextView Wind
        vientoString = getWindDirection(forecastResponse.getList().get(3).getWind().getDeg());
        // Fourth slot, using list index 3 with the same conversions as the first.
        tvFourthForecastWind.setText(String.valueOf(
                (int) AppUtils.redondearNDecimales(AppUtils.convertirMStoKmH(forecastResponse.getList().get(3).getWind().getSpeed()), 0))
                + " Km/h " + vientoString);
        // TextView Pressure
        tvFourthForecastPressure.setText(forecastResponse.getList().get(3).getMain().getPressure() + " hPa");
        // TextView Min
        tvFourthForecastMinValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(3).getMain().getTempMin(), 0))
                        + "º");
        // TextView Max
        tvFourthForecastMaxValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(3).getMain().getTempMax(), 0))
                        + "º");

        //--------------- FIFTH FORECAST ---------------//
        // ImageView
        ivFifthForecast
                .setImageResource(mostrarIcono(forecastResponse.getList().get(4).getWeather().get(0).getId(),
                        forecastResponse.getList().get(4).getWeather().get(0).getIcon()));

        // TextView Time
        tvFifthForecastTime.setText(
                String.valueOf(
                        AppUtils.convertLongHoursMinutesWithM(forecastResponse.getList().get(4).getDt().longValue() * 1000)));
        // TextView Description
        tvFifthForecastDescripcion
                .setText(forecastResponse.getList().get(4).getWeather().get(0).getDescription().toUpperCase());
        // TextView Wind
        vientoString = getWindDirection(forecastResponse.getList().get(4).getWind().getDeg());
        // Fifth slot, using list index 4, the highest index read.
        tvFifthForecastWind.setText(String.valueOf(
                (int) AppUtils.redondearNDecimales(AppUtils.convertirMStoKmH(forecastResponse.getList().get(4).getWind().getSpeed()), 0))
                + " Km/h " + vientoString);
        // TextView Pressure
        tvFifthForecastPressure.setText(forecastResponse.getList().get(4).getMain().getPressure() + " hPa");
        // TextView Min
        tvFifthForecastMinValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(4).getMain().getTempMin(), 0))
                        + "º");
        // TextView Max
        tvFifthForecastMaxValue.setText(
                String.valueOf((int) AppUtils.redondearNDecimales(forecastResponse.getList().get(4).getMain().getTempMax(), 0))
                        + "º");

        // Runs only if every slot above was filled without an exception, so the user never sees a
        // partly populated forecast.
        llForecast.setVisibility(View.VISIBLE);

    }

    /**
     * Maps wind degrees to a label using 45-degree sectors centred on each direction. Boundary
     * values fall into the earlier branch because each range is inclusive on both ends, e.g.
     * exactly 22.5 yields "N", not "NE". A null argument throws NullPointerException on unboxing,
     * and values below 0 or above 360 return an empty string.
     */
    private String getWindDirection(Double deg) {
        String vientoDirection = "";

        // Checks run in order and stop at the first match. A value of 350 fails every earlier
        // range and reaches the last branch, which wraps back to "N"; the west-side labels use O.
        if (0 <= deg && deg <= 22.5) {
            vientoDirection = "N";
        } else if (22.5 <= deg && deg <= 67.5) {
            vientoDirection = "NE";
        } else if (67.5 <= deg && deg <= 112.5) {
            vientoDirection = "E";
        } else if (112.5 <= deg && deg <= 157.5) {
            vientoDirection = "SE";
        } else if (157.5 <= deg && deg <= 202.5) {
            vientoDirection = "S";
        } else if (202.5 <= deg && deg <= 247.5) {
            vientoDirection = "SO";
        } else if (247.5 <= deg && deg <= 292.5) {
            vientoDirection = "O";
        } else if (292.5 <= deg && deg <= 337.5) {
            vientoDirection = "NO";
        } else if (337.5 <= deg && deg <= 360) {
            vientoDirection = "N";
        }

        return vientoDirection;
    }

    private int mostrarIcono(Integer tipo, String iconCode) {

        // Only the last character of the icon code matters, upper-cased, so either case selects
        // the day or night table. A null code throws, and an empty code throws
        // StringIndexOutOfBoundsException because charAt(-1) is out of range.
        Character dayOrNight = iconCode.toUpperCase().charAt(iconCode.length() - 1);

        // The day and night tables check exact codes only. A code missing from the chosen table,
        // such as any 700-range code, skips the rest of the method and returns the fallback icon
        // at the end.
        if (dayOrNight == 'D') {
            // Clear
            if (tipo == 800) {
                return R.drawable.ic_wi_day_sunny;
            }
            // Clouds
            else if (tipo == 801) {
                return R.drawable.ic_wi_day_cloudy;
            }
            // Cloudy
            else if (tipo == 802) {
                return R.drawable.ic_wi_cloud;
            }
            // Broken Clouds
            else if (tipo == 803) {
                return R.drawable.ic_wi_cloudy;
            }
            // Overcast Clouds
            else if (tipo == 804) {
                return R.drawable.ic_wi_day_sunny_overcast;
            }
            // Thunderstorm
            // Light Thunderstorm | Thunderstorm with light drizzle
            else if (tipo == 210 || tipo == 211) {
                return R.drawable.ic_wi_day_lightning;
            }
            // Thunderstorm with drizzle | Thunderstorm with heavy drizzle
            else if (tipo == 200 || tipo == 230) {
                return R.drawable.ic_wi_day_storm_showers;
            }
            // Thunderstorm with rain | Thunderstorm with heavy rain | Thunderstorm with rain |  Thunderstorm with heavy
            // rain
            else if (tipo == 201 || tipo == 202 || tipo == 231 || tipo == 232) {
                return R.drawable.ic_wi_day_thunderstorm;
            }
            // Heavy Thunderstorm | Ragged Thunderstorm
            else if (tipo == 212 || tipo == 221) {
                return R.drawable.ic_wi_lightning;
            }
            // Rain and Drizzle
            // Shwoer rain and drizzle | Heavy shower rain and drizzle | Shower drizzle
            else if (tipo == 313 || tipo == 314 || tipo == 321) {
                return R.drawable.ic_wi_day_rain_wind;
            }
            // Drizzle
            // Light, Moderate | Drizzle rain, Heavy, Drizzle Intensity
            else if (tipo == 300 || tipo == 301 || tipo == 310 || tipo == 311) {
                return R.drawable.ic_wi_day_sprinkle;
            }
            // Heavy intensity drizzle rain | Shower drizzle
            else if (tipo == 302 || tipo == 312) {
                return R.drawable.ic_wi_day_showers;
            }
            // Rain
            // Very heavy rain | Extreme rain | Extreme rain
            else if (tipo == 502 || tipo == 503 || tipo == 504) {
                return R.drawable.ic_wi_day_rain_wind;
            }
            // Light rain | Moderate rain
            else if (tipo == 500 || tipo == 501) {
                return R.drawable.ic_wi_day_showers;
            }
            // Freezing rain
            else if (tipo == 511) {
                return R.drawable.ic_wi_day_sleet;
            }
            // Shower rain
            else if (tipo == 520 || tipo == 521) {
                // Shower-rain codes use the same neutral drawables in the day and night tables;
                // only the other groups have day- or night-specific icons.
                return R.drawable.ic_wi_rain;
            }
            // Heavy intensity shower rain | Ragged shower rain
            else if (tipo == 522 || tipo == 531) {
                return R.drawable.ic_wi_rain_wind;
            }
            // Snow
            // Sleet | Light shower sleet | Shower sleet | Light rain and snow | Rain and snow
            else if (tipo == 612 || tipo == 615 || tipo == 616 || tipo == 620) {
                return R.drawable.ic_wi_day_rain_mix;
            }
            // Light snow | Snow
            else if (tipo == 600 || tipo == 601) {
                return R.drawable.ic_wi_day_snow;
            }
            // Heavy snow
            else if (tipo == 602) {
                return R.drawable.ic_wi_day_snow_wind;
            }
            // Sleet
            else if (tipo == 611) {
                return R.drawable.ic_wi_day_sleet;
            }
            // Shower snow
            else if (tipo == 621) {
                return R.drawable.ic_wi_snow;
            }
            // Heavy shower snow
            else if (tipo == 622) {
                return R.drawable.ic_wi_snow_wind;
            }
        }
        // Icon Code NIGHT
        else if (dayOrNight == 'N') {
            // Clear
            if (tipo == 800) {
                // Night table, selected by a code ending in 'n'. It mirrors the day table's code
                // groups but uses night drawables where they exist; 802 and 803 share the neutral
                // cloud icons with the day table.
                return R.drawable.ic_wi_night_clear;
            }
            // Clouds
            else if (tipo == 801) {
                return R.drawable.ic_wi_night_alt_cloudy;
            }
            // Cloudy
            else if (tipo == 802) {
                return R.drawable.ic_wi_cloud;
            }
            // Broken Clouds
            else if (tipo == 803) {
                return R.drawable.ic_wi_cloudy;
            }
            // Overcast Clouds
            else if (tipo == 804) {
                return R.drawable.ic_wi_night_alt_partly_cloudy;
            }
            // Thunderstorm
            // Light Thunderstorm | Thunderstorm with light drizzle
            else if (tipo == 210 || tipo == 211) {
                return R.drawable.ic_wi_night_alt_lightning;
            }
            // Thunderstorm with drizzle | Thunderstorm with heavy drizzle
            else if (tipo == 200 || tipo == 230) {
                return R.drawable.ic_wi_night_alt_storm_showers;
            }
            // Thunderstorm with rain | Thunderstorm with heavy rain | Thunderstorm with rain |  Thunderstorm with heavy
            // rain
            else if (tipo == 201 || tipo == 202 || tipo == 231 || tipo == 232) {
                return R.drawable.ic_wi_night_alt_thunderstorm;
            }
            // Heavy Thunderstorm | Ragged Thunderstorm
            else if (tipo == 212 || tipo == 221) {
                return R.drawable.ic_wi_lightning;
            }
            // Rain and Drizzle
            // Shwoer rain and drizzle | Heavy shower rain and drizzle | Shower drizzle
            else if (tipo == 313 || tipo == 314 || tipo == 321) {
                return R.drawable.ic_wi_night_alt_rain_wind;
            }
            // Drizzle
            // Light, Moderate | Drizzle rain, Heavy, Drizzle Intensity
            else if (tipo == 300 || tipo == 301 || tipo == 310 || tipo == 311) {
                return R.drawable.ic_wi_night_alt_sprinkle;
            }
            // Heavy intensity drizzle rain | Shower drizzle
            else if (tipo == 302 || tipo == 312) {
                return R.drawable.ic_wi_night_alt_showers;
            }
            // Rain
            // Very heavy rain | Extreme rain | Extreme rain
            else if (tipo == 502 || tipo == 503 || tipo == 504) {
                return R.drawable.ic_wi_night_alt_rain_wind;
            }
            // Light rain | Moderate rain
            else if (tipo == 500 || tipo == 501) {
                return R.drawable.ic_wi_night_alt_showers;
            }
            // Freezing rain
            else if (tipo == 511) {
                return R.drawable.ic_wi_night_alt_sleet;
            }
            // Shower rain
            else if (tipo == 520 || tipo == 521) {
                return R.drawable.ic_wi_rain;
            }
            // Heavy intensity shower rain | Ragged shower rain
            else if (tipo == 522 || tipo == 531) {
                return R.drawable.ic_wi_rain_wind;
            }
            // Snow
            // Sleet | Light shower sleet | Shower sleet | Light rain and snow | Rain and snow
            else if (tipo == 612 || tipo == 615 || tipo == 616 || tipo == 620) {
                return R.drawable.ic_wi_night_alt_rain_mix;
            }
            // Light snow | Snow
            else if (tipo == 600 || tipo == 601) {
                return R.drawable.ic_wi_night_alt_snow;
            }
            // Heavy snow
            else if (tipo == 602) {
                return R.drawable.ic_wi_night_alt_snow_wind;
            }
            // Sleet
            else if (tipo == 611) {
                return R.drawable.ic_wi_night_alt_sleet;
            }
            // Shower snow
            else if (tipo == 621) {
                return R.drawable.ic_wi_snow;
            }
            // Heavy shower snow
            else if (tipo == 622) {
                return R.drawable.ic_wi_snow_wind;
            }
        } else {
            // Atmosphere
            // Thunderstorm with light rain | Thunderstorm with rain | Thunderstorm with heavy rain | Light thunderstorm
            // | Thunderstorm | Heavy thunderstorm | Ragged thunderstorm | Thunderstorm with light drizzle | Thunderstorm
            // with drizzle  | Thunderstorm with heavy drizzle
            if (200 <= tipo && tipo <= 299) {
                // Taken only when the icon code ends in neither 'd' nor 'n'. Whole hundreds blocks
                // are checked first, then exact codes inside the 700 and 900 blocks, then a
                // catch-all range for each block. For example, 771 matches its exact check, while
                // 762 reaches the 700–799 catch-all.
                return R.drawable.ic_wi_thunderstorm;
            }
            // Light intensity drizzle | Drizzle | Heavy intensity drizzle | Light intensity drizzle rain |
            // Drizzle rain | Heavy intensity drizzle rain | Shower rain and drizzle | Heavy shower rain and
            // drizzle | Shower drizzle
            else if (300 <= tipo && tipo <= 399) {
                return R.drawable.ic_wi_sprinkle;
            }
            // Light rain | Moderate rain | Heavy intensity rain | Very heavy rain | Extreme rain | Freezing rain | Light
            // intensity shower rain | Shower rain | Heavy intensity shower rain | Ragged shower rain | Rain
            else if (500 <= tipo && tipo <= 599) {
                return R.drawable.ic_wi_rain;
            }
            // Light snow | Snow | Heavy snow | Sleet | Light shower sleet | Shower sleet | Light rain and snow | Rain
            // and snow | Light shower snow | Shower snow | Heavy shower snow
            else if (600 <= tipo && tipo <= 699) {
                return R.drawable.ic_wi_snow;
            }
            // Mist | Fog
            else if (tipo == 701 || tipo == 721 || tipo == 741) {
                return R.drawable.ic_wi_fog;
            }
            // Smoke
            else if (tipo == 711) {
                return R.drawable.ic_wi_smoke;
            }
            // Sand | Sand/Dust Whirls
            else if (tipo == 731 || tipo == 751) {
                return R.drawable.ic_wi_sandstorm;
            }
            // Haze
            else if (tipo == 761) {
                return R.drawable.ic_wi_dust;
            }
            // Dust
            else if (tipo == 761) {
                return R.drawable.ic_wi_smog;
            }
            // Volcanic Ash
            else if (tipo == 771) {
                return R.drawable.ic_wi_raindrops;
            }
            // Squalls
            else if (tipo == 781) {
                return R.drawable.ic_wi_tornado;
            }
            // Other atmosphere codes
            else if (700 <= tipo && tipo <= 799) {
                // Catches any 700-range code not matched by the exact checks above.
                return R.drawable.ic_wi_na;
            }
            // Clear  Sky
            else if (800 <= tipo && tipo <= 899) {
                // Every code from 800 to 899 gets this single icon in this table, unlike the day
                // and night tables, which separate 800 to 804.
                return R.drawable.ic_wi_cloud;
            }
            // Tornado
            else if (tipo == 900) {
                return R.drawable.ic_wi_tornado;
            }
            // Tropical Storm
            else if (tipo == 901) {
                return R.drawable.ic_wi_tsunami;
            }
            // Hurricane
            else if (tipo == 902) {
                return R.drawable.ic_wi_hurricane;
            }
            // Cold
            else if (tipo == 903) {
                return R.drawable.ic_wi_snowflake_cold;
            }
            // Hot
            else if (tipo == 904) {
                return R.drawable.ic_wi_hot;
            }
            // Windy
            else if (tipo == 905) {
                return R.drawable.ic_wi_windy;
            }
            // Hail
            else if (tipo == 906) {
                return R.drawable.ic_wi_hail;
            }

            // Extreme
            else if (900 <= tipo && tipo <= 999) {
                // Codes 907 to 999 land here; codes outside every listed range, such as the 400s,
                // fall through to the final return.
                return R.drawable.ic_wi_na;
            }
        }

        // Shared fallback for a tipo that no branch in the chosen table matched.
        return R.drawable.ic_wi_na;
    }

    @Override
    public void onDestroy() {
        // Adds no behaviour beyond the superclass.
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stores the activity before calling super, so mContext is set by the time onCreateView
        // passes it to Realm.init and the API factory.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public String getTipo() {
        // Part of the IContenido contract; this class always reports the fixed type string
        // "TRAILER".
        return "TRAILER";
    }
}

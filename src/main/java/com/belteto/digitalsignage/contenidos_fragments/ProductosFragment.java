/*
 * Plays the products stored in Realm for one content id over a background image, moving to the
 * next one every five seconds. onCreate reads the arguments and queries the Producto rows.
 * onCreateView then loads the animation pool and inflates either the horizontal grid layout or the
 * rotated vertical layout. It copies names, prices and image URLs into three parallel lists,
 * starts a Handler loop and stores an Evento. In horizontal mode one grid row is highlighted at a
 * time beside a single image; in vertical mode products are shown two at a time. onPause and
 * onDestroy remove the pending ticks and empty the lists.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.Producto;
import com.belteto.digitalsignage.util.CreateEvent;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProductosFragment extends Fragment implements IContenido {
    private static final String URL_IMAGEN = "URL_IMAGEN";
    private static final String ID_CONTENIDO = "ID_CONTENIDO";
    private static final String VERTICAL = "VERTICAL";

    // Product views
    private TextView tvNameTop, tvPriceTop, tvNameBottom, tvPriceBottom;
    private ImageView ivImage, ivImageTop, ivImageBottom;

    private ImageView ivBackground;
    private LinearLayout lyGrid;
    private String urlImagen;
    private long idContenido;
    private Realm realm;
    private RealmResults<Producto> realmResults;
    private String strProductos = "";
    private boolean isVertical;

    /**
     * Parallel lists: entry i of each comes from the same Producto, in realmResults order. In
     * horizontal mode i is also the view id of that product's grid row.
     */
    private List<String> productNames = new ArrayList<>(), productPrices = new ArrayList<>(), productImages = new ArrayList<>();
    /**
     * Position in the current cycle, shared by whichever loop runs: a row index in the grid loop
     * and a pair index in the vertical loop.
     */
    private int index = 0;
    /**
     * Handler and runnable of the vertical loop, kept so onPause and onDestroy can remove the
     * pending tick.
     */
    private Runnable runnable;
    private Handler handler;

    private List<Animation> animationList = new ArrayList<>();

    // Horizontal layout
    private Handler mHandler;
    /**
     * Handler and runnable of the horizontal loop. setQueue replaces both at each new cycle, so
     * these fields always hold the latest pair for removal.
     */
    private Runnable mRunnable;

    /**
     * The arguments go into a Bundle so that onCreate can read them back, including when the
     * system recreates the fragment.
     */
    public static ProductosFragment newInstance(String urlImagen, long idContenido, boolean vertical) {
        ProductosFragment fragment = new ProductosFragment();
        Bundle args = new Bundle();
        args.putString(URL_IMAGEN, urlImagen);
        args.putLong(ID_CONTENIDO, idContenido);
        args.putBoolean(VERTICAL, vertical);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlImagen = getArguments().getString(URL_IMAGEN);
            idContenido = getArguments().getLong(ID_CONTENIDO);
            isVertical = getArguments().getBoolean(VERTICAL);
        }

        // This instance stays open for the fragment's life because realmResults is read from it
        // later; onDestroy closes it.
        realm = Realm.getDefaultInstance();
        realmResults = realm.where(Producto.class).equalTo("idContenido", idContenido).findAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Products fragment ==>", "Here");

        // Animations are loaded before any queue starts, because getAnimation picks from this list
        // and would fail on an empty list; onPause empties it, as it does the product lists that
        // this method fills again.
        setAnimations();

        View view;
        if (!isVertical) {
            view = inflater.inflate(R.layout.fragment_product, container, false);
            findViews(view);
            showDynamicGrid();

            Log.d("Horizontal ==>", "Yes");
        } else {
            view = inflater.inflate(R.layout.fragment_vertical_product, container, false);
            rotateView(view);
            findVerticalViews(view);
            showDynamicImage();

            Log.d("Vertical ==>", "Yes");
        }

        // Both layouts bind ivBackground, so it is set once here after either branch, with
        // urlImagen parsed as a Uri.
        ivBackground.setImageURI(Uri.parse(urlImagen));

        // A separate Realm instance is opened and closed just to write the playback Evento;
        // copyToRealm stores a copy of the built object.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Evento evento = CreateEvent.getEvent(getActivity(), true);
        evento.setReproductorActivo(true);
        evento.setTipo("REPRODUCIENDO_PRODUCTOS");
        evento.setDescripcion("Reproduciendo productos: " + strProductos);
        realm.copyToRealm(evento);
        realm.commitTransaction();
        realm.close();

        return view;
    }

    private void setAnimations() {
        animationList.add(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
        animationList.add(AnimationUtils.loadAnimation(getActivity(), R.anim.bounce));
        animationList.add(AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_v2));
        animationList.add(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
        animationList.add(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in));
    }

    private void findViews(View view) {
        lyGrid = view.findViewById(R.id.lyGrid);
        ivBackground = view.findViewById(R.id.ivBackground);
        ivImage = view.findViewById(R.id.ivImage);
    }

    private void findVerticalViews(View view) {
        lyGrid = view.findViewById(R.id.lyGrid);
        ivBackground = view.findViewById(R.id.ivBackground);
        tvNameTop = view.findViewById(R.id.tvNameTop);
        tvPriceTop = view.findViewById(R.id.tvPriceTop);
        tvNameBottom = view.findViewById(R.id.tvNameBottom);
        tvPriceBottom = view.findViewById(R.id.tvPriceBottom);
        ivImageTop = view.findViewById(R.id.ivImageTop);
        ivImageBottom = view.findViewById(R.id.ivImageBottom);
    }

    /**
     * Turns the content frame a quarter turn so a landscape display shows a portrait layout. The
     * frame gets swapped dimensions and is shifted so that its centre lands on the screen centre.
     * On a 1920x1080 display the frame is 1080 wide by 1920 tall, with its centre at (540, 960).
     * Translating by +420 and -420 moves the centre to (960, 540), and the -90 rotation about that
     * centre makes the frame fill the screen.
     */
    private void rotateView(View view) {
        FrameLayout content = view.findViewById(R.id.frameContent);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        content.setLayoutParams(new LinearLayout.LayoutParams(height, width));
        content.setRotation(-90f);
        content.setTranslationX((width - height) / 2);
        content.setTranslationY(-((width - height) / 2));
    }

    private void showDynamicGrid() {
        // Create grid view dynamically
        for (int i = 0; i < realmResults.size(); i++) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_product_price, null);

            // Set a value for the id
            itemView.setId(i);

            // Add the view to layout
            lyGrid.addView(itemView);
        }

        // Find the product name and price
        for (Producto producto : realmResults) {
            String productName = producto.getNombre();
            String productPrice = producto.getPrecio();
            String productImage = producto.getUrlProductImage();
            productNames.add(productName);
            productPrices.add(productPrice);
            productImages.add(productImage);
        }

        // Set Queue
        setQueue();
    }

    private void showDynamicImage() {
        for (Producto producto : realmResults) {
            String productName = producto.getNombre();
            String productPrice = producto.getPrecio();
            String productImage = producto.getUrlProductImage();

            productNames.add(productName);
            productPrices.add(productPrice);
            productImages.add(productImage);
        }

        setImageQueue();
    }

    /**
     * The first tick is posted at once, and each tick highlights one row and reposts itself after
     * 5 seconds. Once index passes the last product, the loop resets to 0 and calls setQueue
     * again. That creates a new Handler and runnable and picks a new random image animation for
     * the next cycle. With 3 products the rows go 0, 1, 2, then 0 again.
     */
    private void setQueue() {
        final Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        final Animation imageAnimation = getAnimation();

        mHandler = new Handler();
        mHandler.post(mRunnable = new Runnable() {

            @Override
            public void run() {
                if (index < productNames.size()) {
                    // Every other row is reset first, so only the current row keeps the
                    // highlighted borders.
                    setColor(index);
                    String name = productNames.get(index);
                    String price = "$" + productPrices.get(index);
                    String image = productImages.get(index);

                    View view = lyGrid.findViewById(index);
                    LinearLayout lyName = view.findViewById(R.id.lyName);
                    LinearLayout lyPrice = view.findViewById(R.id.lyPrice);
                    TextView tvName = view.findViewById(R.id.tvName);
                    TextView tvPrice = view.findViewById(R.id.tvPrice);
                    tvName.setText(name);
                    tvPrice.setText(price);

                    lyName.setBackgroundResource(R.drawable.layout_border_highlighted);
                    lyPrice.setBackgroundResource(R.drawable.layout_border_highlighted2);
                    // This layout has a single image view, and it shows the image of the product
                    // currently highlighted.
                    Picasso.with(getActivity()).load(image).into(ivImage);

                    tvName.startAnimation(fadeAnimation);
                    tvPrice.startAnimation(fadeAnimation);
                    ivImage.startAnimation(imageAnimation);

                    mHandler.postDelayed(this, 5 * 1000);
                    index++;
                } else {
                    index = 0;
                    mHandler.removeCallbacks(this);
                    setQueue();
                }
            }
        });
    }

    /**
     * Picks one of the loaded animations at random. It is called once per cycle, so every product
     * in that cycle gets the same image animation.
     */
    private Animation getAnimation() {
        int rnd = new Random().nextInt(animationList.size());
        return animationList.get(rnd);
    }

    /**
     * Shows products in pairs: pair index i puts product 2i on top and product 2i+1 at the bottom.
     * With 5 products the ticks show (0,1), then (2,3), then product 4 alone on top, while the
     * bottom views keep the last pair. After that the loop restarts. With 4 products it restarts
     * right after (2,3). Each restart builds a new Handler and picks a new animation.
     */
    private void setImageQueue() {
        final Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        final Animation imageAnimation = getAnimation();

        handler = new Handler();
        handler.post(runnable = new Runnable() {
            @Override
            public void run() {
                if (index < (productImages.size() / 2)) {
                    // Top
                    String nameTop = productNames.get(index * 2);
                    String priceTop = "$" + productPrices.get(index * 2);
                    String imageTop = productImages.get(index * 2);

                    // Bottom
                    String nameBottom = productNames.get(index * 2 + 1);
                    String priceBottom = "$" + productPrices.get(index * 2 + 1);
                    String imageBottom = productImages.get(index * 2 + 1);

                    tvNameTop.setText(nameTop);
                    tvPriceTop.setText(priceTop);

                    tvNameBottom.setText(nameBottom);
                    tvPriceBottom.setText(priceBottom);

                    Picasso.with(getActivity()).load(imageTop).into(ivImageTop);
                    Picasso.with(getActivity()).load(imageBottom).into(ivImageBottom);

                    tvNameTop.startAnimation(fadeAnimation);
                    tvPriceTop.startAnimation(fadeAnimation);
                    tvNameBottom.startAnimation(fadeAnimation);
                    tvPriceBottom.startAnimation(fadeAnimation);

                    ivImageTop.startAnimation(imageAnimation);
                    ivImageBottom.startAnimation(imageAnimation);

                    handler.postDelayed(this, 5 * 1000);
                    index++;
                } else if (productImages.size() % 2 == 0) {
                    index = 0;
                    handler.removeCallbacks(this);
                    setImageQueue();
                } else {
                    // With an odd count, one extra tick shows the last product on top; the tick
                    // after it resets the loop.
                    if (index == (productImages.size() / 2)) {
                        // Top
                        String nameTop = productNames.get(productImages.size() - 1);
                        String priceTop = "$" + productPrices.get(productImages.size() - 1);
                        String imageTop = productImages.get(productImages.size() - 1);

                        tvNameTop.setText(nameTop);
                        tvPriceTop.setText(priceTop);

                        Picasso.with(getActivity()).load(imageTop).into(ivImageTop);

                        tvNameTop.startAnimation(fadeAnimation);
                        tvPriceTop.startAnimation(fadeAnimation);
                        ivImageTop.startAnimation(imageAnimation);

                        handler.postDelayed(this, 5 * 1000);
                        index++;
                    } else {
                        index = 0;
                        handler.removeCallbacks(this);
                        setImageQueue();
                    }
                }
            }
        });
    }

    /**
     * resaltado is the row left highlighted; every other row gets its text set again and the
     * normal border.
     */
    private void setColor(int resaltado) {
        for (int i = 0; i < productNames.size(); i++) {
            if (i != resaltado) {
                View view = lyGrid.findViewById(i);
                String name = productNames.get(i);
                String price = "$" + productPrices.get(i);
                LinearLayout lyName = view.findViewById(R.id.lyName);
                LinearLayout lyPrice = view.findViewById(R.id.lyPrice);
                TextView tvName = view.findViewById(R.id.tvName);
                TextView tvPrice = view.findViewById(R.id.tvPrice);
                tvName.setText(name);
                tvPrice.setText(price);

                lyName.setBackgroundResource(R.drawable.layout_border);
                lyPrice.setBackgroundResource(R.drawable.layout_border2);
            }
        }
    }

    @Override
    public String getTipo() {
        return "PRODUCTOS";
    }

    @Override
    public void onPause() {
        super.onPause();
        // A handler is null when its mode was never started, so each one is checked before its
        // pending tick is removed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // The lists are emptied so that the next onCreateView, which appends to them, does not
        // hold each product twice.
        animationList.clear();
        productNames.clear();
        productPrices.clear();
        productImages.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        animationList.clear();
        productNames.clear();
        productPrices.clear();
        productImages.clear();
        // Closes the instance opened in onCreate; realmResults must not be read after this.
        realm.close();
        freeMemory();
    }

    /**
     * Requests finalization and garbage collection; the runtime treats both calls only as hints.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}

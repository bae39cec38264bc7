package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a paged view be pulled past its first or last page: the view follows the finger at a
 * third of its travel and springs back when released.
 */
public class BounceTouchHelper {

    /**
     * The paged view's position as the helper needs it.
     */
    public interface BounceListener {
        boolean isAtStart();

        boolean isAtEnd();

        boolean canBounceStart();

        boolean canBounceEnd();
    }

    private static final float DRAG_RATIO = 1f / 3;

    private static final long SPRING_BACK_MS = 250;

    private final View view;

    private final BounceListener listener;

    private float downX;

    private boolean bouncing;

    public <V extends View & BounceListener> BounceTouchHelper(V host) {
        this.view = host;
        this.listener = host;
    }

    /**
     * True when a drag past an end starts, so the view takes the gesture over.
     */
    public boolean interceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                bouncing = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                bouncing = pullsPastEnd(ev.getX() - downX);
                return bouncing;
            default:
                return false;
        }
    }

    /**
     * Moves the view while the drag goes past an end; true while the helper handles the gesture.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                bouncing = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (bouncing || pullsPastEnd(dx)) {
                    bouncing = true;
                    view.setTranslationX(dx * DRAG_RATIO);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (bouncing) {
                    bouncing = false;
                    view.animate().translationX(0).setDuration(SPRING_BACK_MS).start();
                    return true;
                }
                return false;
            default:
                return bouncing;
        }
    }

    private boolean pullsPastEnd(float dx) {
        return (dx > 0 && listener.isAtStart() && listener.canBounceStart())
            || (dx < 0 && listener.isAtEnd() && listener.canBounceEnd());
    }
}

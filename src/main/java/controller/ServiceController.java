package controller;

/**
 * A click target that PremiumIconOrOverlayClickListener hands its click to when its type is neither
 * home (0) nor the overlay layout (1).
 */
public interface ServiceController {
    /**
     * Gets no view or type, so anything the click needs must be held by the implementation.
     */
    void handleClick();
}

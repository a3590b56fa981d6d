package app.review;

/**
 * What a review request answers. The main screen keeps it until the review flow is launched.
 */
public abstract class ReviewState {
}

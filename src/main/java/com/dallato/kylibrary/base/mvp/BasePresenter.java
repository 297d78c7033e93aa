package com.dallato.kylibrary.base.mvp;

/**
 * Base presenter. The screen that owns it ({@link BaseMvpActivity} or {@link BaseMvpFragment})
 * attaches the model from {@link #getModel()} and itself as the view when it is created, and
 * detaches both when it is destroyed. Answers that arrive later find {@link #mIView} null, which
 * is why presenters check it before each use.
 */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> {

    protected M mIModel;
    protected V mIView;

    /**
     * Sets the model and the view, then calls {@link #onStart()}.
     */
    public void attachVM(V view, M model) {
        this.mIView = view;
        this.mIModel = model;
        onStart();
    }

    /**
     * Drops the model and the view; later callbacks then reach nobody.
     */
    public void detachVM() {
        this.mIView = null;
        this.mIModel = null;
    }

    /**
     * Called once the model and the view are attached.
     */
    public abstract void onStart();

    /**
     * Builds the model this presenter works with.
     */
    public abstract M getModel();
}

/*
 * Presenter base: attach stores the view, builds the model with createModel and then runs
 * initData, so both are set; detach nulls them.
 */
package com.nornelix.module_base.activity

abstract class BaseMVPPresenter<V, M> {

    var view: V? = null
        protected set
    protected var model: M? = null

    fun attach(view: V) {
        this.view = view
        this.model = createModel()

        initData()
    }

    fun detach() {
        this.view = null
        this.model = null
    }

    protected abstract fun createModel(): M

    protected abstract fun initData()

}

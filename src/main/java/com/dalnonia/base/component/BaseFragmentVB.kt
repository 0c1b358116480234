/*
 * Builds a fragment's ViewBinding by reflection. It walks up the class hierarchy to the first
 * parameterized superclass and takes its first type argument as the binding class. That class's
 * static inflate produces the view returned from onCreateView. With asyncInflate set, an empty
 * FrameLayout is returned and binding stays unassigned, which bindingHasInit reports.
 */
package com.dalnonia.base.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseFragmentVB<T : ViewBinding> :BaseFragment() {
    lateinit var binding: T
    open var asyncInflate = false
    fun bindingHasInit(): Boolean = this::binding.isInitialized

    /**
     * Stops at the first generic superclass, e.g. Leaf : Mid() with Mid :
     * BaseFragmentVB<XBinding>() yields BaseFragmentVB<XBinding>.
     */
    fun getParameterizedSuperclass(clazz: Class<*>): ParameterizedType {
        var current: Class<*> = clazz
        var type = current.genericSuperclass
        while (type !is ParameterizedType && current.superclass != null) {
            current = current.superclass
            type = current.genericSuperclass
        }
        return type as ParameterizedType

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view: View
        if (asyncInflate) {
            // A placeholder only; this method does not assign binding on this path.
            view = FrameLayout(requireActivity())
        } else {
            // Uses the fragment's layoutInflater rather than the inflater parameter and passes
            // container with false, so the view is not attached here.
            binding = (getParameterizedSuperclass(javaClass).actualTypeArguments[0] as Class<*>)
                .getDeclaredMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
                ).invoke(null, layoutInflater, container, false) as T
            view = binding.root
        }
        return view
    }
}

/*
 * Holds the transition for a fluent builder whose type parameter is the concrete subclass, so each
 * setter returns that subclass through self. The transition starts as DefaultTransition.get(), and
 * setTransition rejects null through Preconditions2 before replacing it.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 过渡配置的基类
 *
 * @param <CHILD>        最终配置之后的申请子类
 * @param <TranscodeType> 资源的存储格式
 */
public abstract class BaseTransitionBuilder<CHILD extends BaseTransitionBuilder<CHILD, TranscodeType>,
        TranscodeType> implements Cloneable {

    public TransitionProvider<? super TranscodeType> transition = DefaultTransition.get();


    /**
     * 设置过渡
     *
     * @param transition 要使用的过渡
     * @return 当前实例
     */
    @NonNull
    public final CHILD setTransition(@NonNull TransitionProvider<? super TranscodeType> transition) {
        Preconditions2.checkNotNull(transition);
        this.transition = transition;
        return self();
    }


    /**
     * 浅拷贝当前对象
     */
    @Override
    public final CHILD clone() {
        try {
            // Cloneable is implemented here, so the exception branch is not reached in this
            // hierarchy, and the shallow copy shares its transition object with the original.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public final TransitionProvider<? super TranscodeType> getTransition() {
        return transition;
    }

    // 返回当前实例
    public final CHILD self() {
        return (CHILD) this;
    }
}

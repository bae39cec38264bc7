/*
 * Mutable float holder that lets several callers read and update one shared value.
 */
package unnamed;

/**
 * float 的可变包装：基本数据类型是值传递，需要按引用传递 float 时使用
 */
public final class FloatValue {

    public FloatValue(float value) {
        setValue(value);
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public float value = 0;
}

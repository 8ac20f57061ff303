package unnamed;

/**
 * 生效时段变化
 */
public class EffectivePeriodEvent {
}

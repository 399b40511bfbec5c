package unnamed;

// 处理步骤跳过效果的特殊类
// 继承自EffectPlayer，在初始化时自动绘制特定的动画帧
public final class StepSkipper extends EffectPlayer {
    // 初始化效果播放状态
    // @param battleUnit 当前执行效果的战斗单位
    public final void initState(BattleUnit battleUnit) {
        // 调用父类的初始化方法，设置基础状态
        super.initState(battleUnit);

        // 检查剩余步数，如果为0则跳过特殊处理
        if (battleUnit.stepsLeft == 0) {
            return;
        }

        // 绘制特定帧
        // - 参数依次为：false、轨道索引1、帧索引0
        this.drawFrame(battleUnit, false, 1, 0);

        // 递增步骤索引
        battleUnit.stepIndex++;
    }
}

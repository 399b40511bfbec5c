/*
 * Reads a count from the HUD box and refuses it if it is negative, or if unitPrice times the count
 * exceeds the player's gold (mode 0) or coins (mode 1); otherwise it starts itself as a thread.
 * The thread sends TradeAction requests, each followed by an ItemListener run and a flush tick,
 * and between chunks polls MenuScreen7.instance.items. run2 must come first, because it stores
 * total, which run reads.
 */
package unnamed;

// 内部线程操作 - 在线程中分批处理请求，每次最多500个
final class ThreadedBatchRunner extends Thread implements Callback {
   final CellAction cell;  // 所属格子
   private final DisplayConfig config;   // 用于数量检查的显示配置
   private final DisplayConfig config2;   // 传给每批请求的显示配置
   private final int batchId;         // 传给每批请求的索引
   private int total;          // 总共要处理的数量，解析自输入文本
   
   // 构造方法 - 接收格子对象和两个显示配置参数
   ThreadedBatchRunner(CellAction cell, DisplayConfig config, DisplayConfig config2, int batchId) {
      this.cell = cell;
      this.config = config;
      this.config2 = config2;
      this.batchId = batchId;
   }
   
   // 执行提交操作 - 验证输入数值，检查数量上限，启动线程执行批量提交
   @Override
   public final void run2() {
      try {
         int total = Integer.parseInt(MainCanvas.hud.box.getText());
         this.total = total;
         // The field is set before this check. Zero passes and leads to a single TradeAction with
         // count 0.
         if(total < 0) return;
         // 检查数量乘以倍数是否超过玩家对应的数值
         if((this.config.mode == 0 && this.config.unitPrice * total > MainCanvas.gameScreen.player.gold) 
               || (this.config.mode == 1 && this.config.unitPrice * total > MainCanvas.gameScreen.player.coins)) {
            CellAction c1 = this.cell;
            CellAction c2 = this.cell;
            CellAction c3 = this.cell;
            CellAction c4 = this.cell;
            CellAction c5 = this.cell;
            // Shows the refusal text at the selected cell, using column and row times 18; for
            // example, selected 7 with 3 columns gives 18, 36.
            MenuScreen7.showText(c1.owner, Delimiters.S(""), c2.owner.selected % c3.owner.columns * 18, c4.owner.selected / c5.owner.columns * 18);
            return;
         }
         this.start();  // 启动线程执行批量处理
      } catch(Exception e) {
         // Empty or non-numeric text makes parseInt throw and ends here.
         MainCanvas.showMessageUnlessSuppressed(Delimiters.S(""));  // 显示错误消息框
      }
   }
   
   // 线程执行方法 - 具体实现批量提交逻辑（每次最多500个）
   public final void run() {
      try {
         if(this.total <= 500) {
            // 总数≤500时，一次性发送全部请求
            new TradeAction(this, this.config2, this.batchId, this.total, this.config).run2();
            new ItemListener(MenuScreen7.instance).run2();
            PacketSender.getInstance().sendByteFlushTick(6);
         } else {
            // 总数>500时，分批处理，每次最多500个
            int chunk = 500;  // 每批最大数量
            int batchSize = 0;  // 当前批次大小
            int i = 0;
            // Example: a total of 1200 gives chunks of 500, 500 and 200.
            while(i < this.total) {
               int remaining = this.total - i;
               // 计算当前批次实际大小，不能超过最大值
               batchSize = remaining > chunk ? chunk : remaining;
               try {
                  new TradeAction(this, this.config2, this.batchId, batchSize, this.config).run2();
                  new ItemListener(MenuScreen7.instance).run2();
                  PacketSender.getInstance().sendByteFlushTick(6);
                  // 等待响应，最多检查300次
                  for(int safety2 = 0; safety2 < 300 && MenuScreen7.instance.items.size() < 1; safety2++) {
                     // Waits at most about 10.5 s per chunk, and moves on to the next chunk even
                     // if no item arrived.
                     NetUtil.sleepQuietly(35L);  // 每35ms检查一次
                  }
               } catch(Exception e) {
                  // A failed chunk is logged and still counted, so the loop keeps advancing.
                  System.out.println(Delimiters.S("") + batchSize + Delimiters.S("") + e);
               }
               i += batchSize;  // 累计批次大小，为下一批做准备
            }
         }
      } catch(Exception e) {
         System.out.println(Delimiters.S("") + e);
      }
   }
}

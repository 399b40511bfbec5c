package unnamed;

import java.util.Vector;

public class MenuTask extends Thread implements Callback{
	
	int mode;
	public static int selectedIndex, codeD=-502;
	public static boolean busy=false;
	private MenuScreen7 owner;
	private static int codeA=-502, codeB=-502, codeC=-502;
	public static boolean waiting = false; 
	public static String label = Strings.text("");
	private static int cellCount = MainCanvas.gameScreen.player.classId;

	private static boolean altMode = false;
	public String[] names = new String[2];
	public int[] values = new int[2];
	public int[] codes = new int[2];

	private static long retryDelay = 50L;

	MenuTask(MenuScreen7 o, int i){
		owner=o;
		mode=i;
	}
	
	public void buildMainMenu(){
		UnitData stats = GameAssets.findItemById(getEntry(selectedIndex).itemId);
		Vector entries = new Vector();
		entries.addElement(new MenuItem2(Labels.label(""), new MenuTask(owner, 1)));
		entries.addElement(new MenuItem2(Labels.label(""), new MenuTask(owner, 3)));
		if(stats.category>=3 && stats.category<=9){
			entries.addElement(new MenuItem2(Labels.label(""), new MenuTask(owner, 4)));
		}
		entries.addElement(new MenuItem2(Labels.label(""), new MenuTask(owner, 2)));
		entries.addElement(new MenuItem2(Labels.label("")+(altMode?Labels.label(""):Labels.label("")), new MenuTask(owner, 300)));
		MainCanvas.messageBox.show(entries, 2);
	}

	public void buildSecondaryMenu(){
		Vector entries = new Vector();
		entries.addElement(new MenuItem2(Labels.label(""), new MenuTask(owner, 5)));
		entries.addElement(new MenuItem2(Labels.label(""), new MenuTask(owner, 6)));
		entries.addElement(new MenuItem2(Labels.label(""), new MenuTask(owner, 7)));
		entries.addElement(new MenuItem2(Labels.label(""), new MenuTask(owner, 87)));
		MainCanvas.messageBox.show(entries, 2);
	}

	public void buildRangeMenu() {
		UnitData bonusData = GameAssets.findItemById(getEntry(selectedIndex).itemId);
		int startRange = bonusData.level;
		if(startRange<35) {
			MainCanvas.showMessageUnlessSuppressed(Messages.text(""));
		} else {
			Vector<MenuItem2> entries = new Vector<MenuItem2>();
			while(startRange+5<=86) {
				entries.addElement(new MenuItem2(Messages.text("")+(startRange+=5), new MenuTask(owner, startRange)));
			}
			MainCanvas.messageBox.show(entries,2);
		}
	}
	
	public void buildNameMenu(){
		Item2 start = getEntry(selectedIndex);
		int i, length = LookupTables.names[start.elementIndex].length;
		Vector entries = new Vector();
		for(i=0; i<length; ++i)
		entries.addElement(new MenuItem2(LookupTables.names[start.elementIndex][i], new MenuTask(owner, 8+i)));
		MainCanvas.messageBox.show(entries, 2);
	}
	
	@Override
	public final void run2(){
		switch(mode){
			case 0: buildMainMenu(); break;
			case 1: buildSecondaryMenu(); break;
			case 2: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 40: case 41: case 45: case 46: case 50: case 51: case 55: case 56: case 60: case 61: case 65: case 66: case 70: case 71: case 75: case 76: case 80: case 81: case 85: case 86: case 87:
				SunHud.overlayLine1 = Strings.text(""); 
				SunHud.overlayActive = true; 
				start(); 
				break;
			case 3: buildRangeMenu(); break;
			case 4: buildNameMenu(); break;
			case 300:
				altMode = !altMode;
				buildMainMenu();
				break;
			default:
				MainCanvas.showMessageUnlessSuppressed(Strings.text("")); break;
		}
	}
	
	@Override
	public final void run(){
		if(mode<87||mode==87) waitForResult();
	}
	
	private void waitForResult(){
		boolean end2 = false;
		while(SunHud.overlayActive){
		try{
			Item2 start = getEntry(selectedIndex);
			if(end2)start = resolveEntry();
			UnitData stats = GameAssets.findItemById(start.itemId);
			
			if(mode==2)PacketSender.getInstance().sendIntShort(12, start.power);
			if(mode<8&&mode!=2||mode==87)PacketSender.getInstance().sendIntShort(13, start.power);
			if(mode>7&&mode<19)PacketSender.getInstance().sendIntShort(15, start.power);
			if(mode>18&&mode<87){PacketSender.getInstance().sendIntShort(11, start.power); if(!end2)end2=true;}
			
			MainCanvas.messageBox.visible = false;
			PacketSender.getInstance().sendShortByteByte(codeB, (byte)0, 2);
			
			// wait up to 21 seconds for a response
			for(int j=0; j<210; ++j){
				if(MainCanvas.messageBox.visible) break;
				Thread.sleep(100);
			}
			
			if(ActionThread3.enabled){
				if(prepare()) sendSelection();
				else{
					retryFlow();
					continue;
				}
			}else sendSelection();
			
			while(SunHud.overlayActive&&MainCanvas.overlay==null) Thread.sleep(100);
			
			if(isConditionMet()){}
			else{
				Thread.sleep(retryDelay);
				continue;
			}
	
			if(!SunHud.lastMessage.contains(Strings.text(""))
					&&!SunHud.lastMessage.contains(Strings.text(""))
					&&!SunHud.lastMessage.contains(Strings.text(""))
					&&!SunHud.lastMessage.contains(Strings.text(""))){
				if(mode==2)MainCanvas.showMessageUnlessSuppressed(stats.name+Strings.text(""));
				if(mode==5)MainCanvas.showMessageUnlessSuppressed(stats.name+Strings.text(""));
				if(mode==6)MainCanvas.showMessageUnlessSuppressed(stats.name+Strings.text(""));
				if(mode==7)MainCanvas.showMessageUnlessSuppressed(stats.name+Strings.text(""));
				if(mode==87)MainCanvas.showMessageUnlessSuppressed(stats.name+Strings.text(""));
				if(mode>7&&mode<19)MainCanvas.showMessageUnlessSuppressed(stats.name+Strings.text("")+LookupTables.names[start.elementIndex][mode-8]);
				if(mode>18&&mode<87)MainCanvas.showMessageUnlessSuppressed(stats.name+Strings.text("")+mode);
			}
			
			SunHud.overlayLine1 = "";
			SunHud.overlayActive = false;
			return;
		}catch(Exception e){ SunHud.clearOverlay(); }
		}
	}
	
	private boolean isConditionMet(){
		Item2 start = getEntry(selectedIndex);
		if(mode>18&&mode<87) start = resolveEntry();
		UnitData stats = GameAssets.findItemById(start.itemId);
		
		String effectsText = "";
		for (byte q=0; q<start.effects.size(); q++) {
			ShopItem curEffect = (ShopItem)start.effects.elementAt(q);
			String completeEffect = curEffect.getLabel(start.elementIndex)+curEffect.getAmountText()+(curEffect.isEquippable()?Messages.text(""):"");
			effectsText += Item2.prefixEach(completeEffect, ""+curEffect.getKind(start.phase==1));
		}
		if(mode==2){
			if(altMode) return effectsText.contains(Messages.text(""));
				else return effectsText.contains(Messages.text(""))||effectsText.contains(Messages.text(""));
		
		}
		
		if(mode==5){if(effectsText.contains(Messages.text(""))&&effectsText.contains(Messages.text("")))return true;}
		if(mode==6){if(effectsText.contains(Messages.text(""))&&effectsText.contains(Messages.text("")))return true;}
		if(mode==7){if(effectsText.contains(Messages.text(""))&&effectsText.contains(Messages.text("")))return true;}
		if(mode==87){if(effectsText.contains(Messages.text(""))&&effectsText.contains(Messages.text("")))return true;}
		if(mode>7&&mode<19){if(effectsText.contains(LookupTables.names[start.elementIndex][mode-8]))return true;}
		if(mode>18&&mode<87)return stats.level==mode;
		return false;
	}
	
	
	private void sendSelection(){
		ResultRecord button1 = (ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
		ResultRecord button2 = null;
		if(MenuScreen7.instance.buttons.size()>1)button2 = (ResultRecord)MenuScreen7.instance.buttons.elementAt(1);
		byte c[][] = new byte[MenuScreen7.instance.buttons.size()][6];
		c[0][5] = button1.limit;
		if(MenuScreen7.instance.buttons.size()>1)c[1][5] = button2.limit;
		PacketSender.getInstance().sendMatrix((short)MenuScreen7.instance.buttons.size(), MenuScreen7.selectedId, c);
		MenuScreen7.instance.rightButton.action.run2();
	}
	
	public Item2 getEntry(int index){
		return (Item2)BattleUnit.effectList.elementAt(index);
	}
	
	public static void setCurrentIndex(int index){
		MenuTask.selectedIndex=index;
	}
	
	private Item2 resolveEntry(){
		Item2 s = (Item2)BattleUnit.effectList.elementAt(BattleUnit.effectList.size()-1);
		if(GameAssets.findItemById(s.itemId).name.contains(Messages.text("")))return (Item2)BattleUnit.effectList.elementAt(BattleUnit.effectList.size()-2);
		return s;
	}

	public void selectItem(int index){
		int amountA=0;
		MenuScreen7 bbBuyVector = MenuScreen7.instance;
		CellAction refreshOp = new CellAction(bbBuyVector);
		DisplayConfig item = (DisplayConfig)MainCanvas.gameScreen.items.elementAt(index);
		DisplayConfig area = GameAssets.findEffectType(item.endY);
		ItemRecord tempRec = ItemRecord.findById(item.endY);
		if(tempRec!=null) amountA = tempRec.quantity;
		ThreadedBatchRunner thread = new ThreadedBatchRunner(refreshOp, area, item, amountA);
		TradeAction productOp = new TradeAction(thread, item, amountA, values[0]*5, area);
			productOp.run2();
		ItemListener finishOp = new ItemListener ( MenuScreen7.instance);
			finishOp.run2();
		}
	
	public void sendRepeated(int order){
		int i=0; 
		int maxCount = values[0]*5;
		while(i<maxCount){
			try{
				PacketSender.getInstance().sendByteFlush(order);
				NetUtil.sleepQuietly(25L);
				++i;
			}catch(Exception e){}
		}
	}
	
	public void findAndSelect(){
		String search = names[0]+Strings.text("");
		PacketSender.getInstance().sendByteFlushTick(6);
		NetUtil.sleepQuietly(500L);
		for(int i=0; i<MainCanvas.gameScreen.items.size(); ++i){
			if(((DisplayConfig)MainCanvas.gameScreen.items.elementAt(i)).titleText.equals(search)){ 
				selectItem(i); 
				break; 
			}
		}
	}
	
	public void selectByLabel(){
		for(int i=0; i<GameAssets.effectTypes.size(); ++i){
			DisplayConfig item = (DisplayConfig)GameAssets.effectTypes.elementAt(i);
			if(item.titleText.contains(names[0]+Messages.text(""))){
				sendRepeated(item.endY);
				break;
			}
		}
	}
	
	private void retryFlow(){
		try{
			findAndSelect(); 
			ActionThread3.pause(175L);
			sendSetup(); 
			ActionThread3.pause(175L);
		}catch(Exception e){}
	}
	
	// Checks
	public boolean prepare(){
		ResultRecord temp=(ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
		values[0]=temp.limit;
		names[0]=temp.label;
		int typeId=lookupValue(names[0]);
		codes[0]=lookupCode(names[0]);
		return isAvailable(temp, typeId);
	}
	
	public int lookupValue(String typeName){
		String[] name=new String[]{Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""),
				Strings.text(""), Strings.text(""), Strings.text(""), Strings.text("")};
		int[] value=new int[]{};
		for (int i=0; i<name.length; i++) {
			if (typeName.contains(name[i])) {
				return value[i];
			}
		}
		return -1;
	}
	
	public int lookupCode(String typeName){
		String[] name=new String[]{Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), 
				Strings.text(""), Strings.text(""), Strings.text(""), Strings.text("")};
		int[] code=new int[]{};
		for (int i=0; i<name.length; i++) {
			if (typeName.contains(name[i])) {
				return code[i];
			}
		}
		return -1;
	}
	
	public void sendSetup(){
		PacketSender.getInstance().sendByteFlushTick(-12);
		PacketSender.getInstance().sendShortByteByte(-12, (byte)0, 0);
		PacketSender.getInstance().sendShortByteByte(-12, (byte)1, codes[0]);
	}
	
	public boolean isAvailable(ResultRecord gameCard, int gameVisitTime){
		byte gamePlayCard;
		gamePlayCard=gameCard.limit;
		for(int i=0; i<MenuScreen7.instance.commands.size(); ++i){
			ItemRecord tp=(ItemRecord)MenuScreen7.instance.commands.elementAt(i);
			if(tp.typeId==gameVisitTime){
				if(mode>2)return tp.quantity>2;
				return tp.quantity>gamePlayCard;
			}
		}
		return false;
	}
}

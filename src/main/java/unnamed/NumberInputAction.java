package unnamed;

final class NumberInputAction  implements Callback
{
    final OpenPageTask outer;
	private final Item2 entry;

	NumberInputAction(OpenPageTask outer, Item2 data)
	{
		super();
		this.outer = outer;
		entry = data;
	}

	public final void run2()
	{
		try 
		{
			int qtd = Integer.parseInt(MainCanvas.hud.input.getText());
			MainCanvas.hideLoading();
			if(qtd < 0 || qtd<= entry.rangeMin || qtd >= entry.rangeMax)
				MainCanvas.showMessageUnlessSuppressed(new StringBuffer(Strings.C("")).append(entry.rangeMin).append(Strings.C("")).append(entry.rangeMax).toString());
			else
				MainCanvas.showDialog(new StringBuffer(Strings.C("")).append(entry.getInfo().name).append(Strings.C("")).append(qtd).append(Strings.C("")).toString(), new SelectAction2(this, qtd));
		}catch(Exception e){
			MainCanvas.hideLoading();
			MainCanvas.showMessageUnlessSuppressed(Strings.C(""));
		}
	}
}
